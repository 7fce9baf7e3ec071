/*
 * Runs profile loading, editing, logout and account removal as use cases on the shared handler and
 * reports each outcome to the view. Most callbacks cast the view to ProfileFragment and skip the
 * view call while that fragment is not visible, so the view must be a ProfileFragment. getProfile
 * and the account-removal error path call the view without that check. Logout and account removal
 * both start deleteAllDrafts, which zeroes the stored credit count once drafts are deleted.
 */
package cards.pem.app.presenter.profile;

import android.content.Context;
import android.text.TextUtils;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.usecase.DeletePostcardsUseCase;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.domain.usecase.profile.ChangeImageProfileUseCase;
import cards.pem.app.domain.usecase.profile.ChangeProfileDetailsUseCase;
import cards.pem.app.domain.usecase.profile.GetUserProfileUseCase;
import cards.pem.app.domain.usecase.profile.LogoutUseCase;
import cards.pem.app.domain.usecase.profile.RemoveAccountUseCase;
import cards.pem.app.presenter.model.DifferenceProfileModel;
import cards.pem.app.presenter.model.UserProfileModel;
import cards.pem.app.view.home.fragment.ProfileFragment;

/**
 * Listens to user actions from the UI ({@link ProfileFragment}), retrieves the data and updates
 * the UI as required.
 */
public class ShowProfilePresenterImpl implements ProfileContract.ShowProfilePresenter {


    /**
     * The view and each use case are set once in the constructor and reused for every call.
     */
    private ProfileContract.ShowProfileView profileView;
    private GetUserProfileUseCase getUserProfileUseCase;
    private LogoutUseCase logoutUseCase;
    private RemoveAccountUseCase removeAccountUseCase;
    private ChangeProfileDetailsUseCase changeProfileDetailsUseCase;
    private ChangeImageProfileUseCase changeImageProfileUseCase;
    private DeletePostcardsUseCase deletePostcardsUseCase;

    public ShowProfilePresenterImpl(ProfileContract.ShowProfileView view) {
        this.profileView = view;
        getUserProfileUseCase= new GetUserProfileUseCase();
        logoutUseCase=new LogoutUseCase();
        removeAccountUseCase=new RemoveAccountUseCase();
        changeProfileDetailsUseCase=new ChangeProfileDetailsUseCase();
        changeImageProfileUseCase=new ChangeImageProfileUseCase();
        deletePostcardsUseCase=new DeletePostcardsUseCase();
        // The view gets this presenter only after all six use cases exist.
        this.profileView.setPresenter(this);
    }

    @Override
    public void saveProfile(String userToken, DifferenceProfileModel differenceProfileModel, boolean newsletterModified, Context context) {
        // The details request is sent only if the name, surname or birth date is non-null, or the
        // newsletter flag changed. Example: a model with only an intent URI skips this and sends
        // just the image request.
        if(differenceProfileModel.getName()!=null||differenceProfileModel.getSurname()!=null||differenceProfileModel.getBirthDate()!=null||newsletterModified) {
            PEMApplication.getUseCaseHandler().execute(changeProfileDetailsUseCase, changeProfileDetailsUseCase.new RequestValues(differenceProfileModel, userToken), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                @Override
                public void onSuccess(UseCase.ResponseValue response) {
                    if (((ProfileFragment) profileView).isVisible()) {
                        profileView.userDetailModified();
                    }
                }

                @Override
                public void onError(UseCase.ResponseValue errorResponse) {
                    if (((ProfileFragment) profileView).isVisible()) {
                        if (errorResponse instanceof ChangeProfileDetailsUseCase.AccessNotAuthorized) {
                            profileView.sessionExpired();
                        } else {
                            profileView.errorModifyUserDetail();
                        }
                    }
                }
            });
        }
        // The image update is independent of the details update. When both apply, two requests
        // run, and two successes call userDetailModified twice.
        if(differenceProfileModel.getIntentUri()!=null){
            PEMApplication.getUseCaseHandler().execute(changeImageProfileUseCase, changeImageProfileUseCase.new RequestValues(differenceProfileModel, userToken), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
                @Override
                public void onSuccess(UseCase.ResponseValue response) {
                    if (((ProfileFragment) profileView).isVisible()) {
                        profileView.userDetailModified();
                    }
                }

                @Override
                public void onError(UseCase.ResponseValue errorResponse) {
                    if (((ProfileFragment) profileView).isVisible()) {
                        if (errorResponse instanceof ChangeImageProfileUseCase.AccessNotAuthorized) {
                            profileView.sessionExpired();
                        } else {
                            // A non-empty error message is shown in a generic dialog, and the
                            // early return stops errorModifyUserDetail from also running. An empty
                            // message, or a response of another type, falls through to it.
                            if (errorResponse instanceof UseCase.ErrorResponseValue) {
                                UseCase.ErrorResponseValue responseValue = (UseCase.ErrorResponseValue) errorResponse;
                                if (!TextUtils.isEmpty(responseValue.getMessage())) {
                                    ((ProfileFragment) profileView).showGenericErrorDialog(responseValue.getMessage());
                                    return;
                                }
                            }
                            profileView.errorModifyUserDetail();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void getUserProfile(String userToken, int userId) {
        // This overload always passes useCache as true.
        getProfile(userToken, userId, true);
    }

    @Override
    public void logout(String userToken) {

        PEMApplication.getUseCaseHandler().execute(logoutUseCase,logoutUseCase.new RequestValue(userToken), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
            @Override
            public void onSuccess(UseCase.ResponseValue response) {
                if (((ProfileFragment) profileView).isVisible()) {
                    // Drafts are deleted on both logout success and failure, but only while the
                    // fragment is visible.
                    deleteAllDrafts();
                    profileView.logoutSuccess();
                }
            }

            @Override
            public void onError(UseCase.ResponseValue errorResponse) {
                if (((ProfileFragment) profileView).isVisible()) {
                    deleteAllDrafts();
                    profileView.logoutFailure();
                }
            }
        });

    }

    @Override
    public void removeAccount(String userToken) {

        PEMApplication.getUseCaseHandler().execute(removeAccountUseCase,removeAccountUseCase.new RequestValue(userToken), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
            @Override
            public void onSuccess(UseCase.ResponseValue response) {
                if (((ProfileFragment) profileView).isVisible()) {
                    deleteAllDrafts();
                    // Marks the user logged out and zeroes credits at once. deleteAllDrafts sets
                    // zero again when it completes.
                    PEMApplication.setIsLogged(false);
                    PEMApplication.setUserCreditsNumber(0);
                    profileView.removeAccountSuccess();
                }
            }

            @Override
            public void onError(UseCase.ResponseValue errorResponse) {
                // The cast is unchecked, so the error must be a UseCase.ErrorResponseValue. This
                // path calls the view without the visibility check.
                UseCase.ErrorResponseValue responseValue = (UseCase.ErrorResponseValue) errorResponse;
                profileView.removeAccountFailure(responseValue.getMessage());
            }
        });

    }

        /**
         * Lets the caller choose useCache, unlike the two-argument overload.
         */
        @Override
    public void getUserProfile(String userToken, int userId, boolean useCache) {
        getProfile(userToken, userId, useCache);
    }

    /**
     * Both getUserProfile overloads use this method, and useCache goes into the RequestValue
     * unchanged.
     */
    private void getProfile(String userToken, int userId, boolean useCache) {
        PEMApplication.getUseCaseHandler().execute(getUserProfileUseCase,getUserProfileUseCase.new RequestValue(userToken, userId, useCache), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
            @Override
            public void onSuccess(UseCase.ResponseValue response) {
                // Success is expected to be a GetUserProfileUseCase.SuccessValue. Its domain model
                // is wrapped in a UserProfileModel for the view.
                UserProfileModel userProfile = new UserProfileModel(((GetUserProfileUseCase.SuccessValue) response).getUserProfileDomainModel());

                // The email is filled only when none is stored. The avatar is updated only when
                // the profile has a non-empty image, so an empty image keeps the previous avatar.
                if (TextUtils.isEmpty(PEMApplication.getUserPreferredEmail()))
                    PEMApplication.setUserPreferredEmail(userProfile.getUserEmail());
                if(!TextUtils.isEmpty(userProfile.getUserProfileImage()))
                PEMApplication.setUserAvatar(userProfile.getUserProfileImage());
                // Credits are always overwritten with the server's value.
                PEMApplication.setUserCreditsNumber(userProfile.getCredit());

                profileView.setUserProfile(userProfile);
            }

            @Override
            public void onError(UseCase.ResponseValue errorResponse) {
                profileView.errorSetUserProfile();
            }
        });
    }

    /**
     * Passes false to DeletePostcardsUseCase.RequestValues. Success zeroes the stored credits, and
     * errors are ignored.
     */
    private void deleteAllDrafts() {
        PEMApplication.getUseCaseHandler().execute(deletePostcardsUseCase,deletePostcardsUseCase.new RequestValues(false), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
            @Override
            public void onSuccess(UseCase.ResponseValue response) {
                PEMApplication.setUserCreditsNumber(0);
            }

            @Override
            public void onError(UseCase.ResponseValue errorResponse) {
            }
        });
    }

}
