/*
 * Sends a password change through the application's shared use case handler and turns the result
 * into exactly one view call. The constructor builds its own use case and then registers itself
 * with the view through setPresenter, so the view must accept that call while the presenter is
 * still being built. Success goes straight to changePasswordSuccess, and each error response is
 * sorted by its type in handleCallback.
 */
package cards.pem.app.presenter.profile;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.usecase.UseCase;
import cards.pem.app.domain.usecase.profile.ChangeUserPasswordUseCase;

/**
 * Implementation of ChangePasswordContract.Presenter
 */
public class ChangePasswordPresenterImpl implements ChangePasswordContract.Presenter {

    private ChangePasswordContract.View changePasswordView;
    private ChangeUserPasswordUseCase changeUserPasswordUseCase;

    public ChangePasswordPresenterImpl(ChangePasswordContract.View changePasswordView) {
        this.changePasswordView = changePasswordView;
        changeUserPasswordUseCase= new ChangeUserPasswordUseCase();
        // Registering last means the view only ever sees a presenter whose use case already
        // exists.
        this.changePasswordView.setPresenter(this);
    }

    @Override
    public void changePassword(final String userToken, final String oldPassword, final String newPassword) {

        // All three strings go to the use case unchanged. Checking the passwords happens there,
        // and each problem comes back as a typed error response.
        PEMApplication.getUseCaseHandler().execute(changeUserPasswordUseCase,changeUserPasswordUseCase.new RequestValues(userToken,oldPassword,newPassword), new UseCase.UseCaseCallback<UseCase.ResponseValue>() {
            @Override
            public void onSuccess(UseCase.ResponseValue response) {
                changePasswordView.changePasswordSuccess();
            }

            @Override
            public void onError(UseCase.ResponseValue errorResponse) {
                handleCallback(errorResponse);

            }
        });


    }

    /**
     * Checks the error type in a fixed order, and the first match wins. Any other type, including
     * null, falls to changePasswordFailure. Example: a ConnectionErrorResponseValue reaches
     * showConnectionError only after the five earlier checks fail.
     */
    private void handleCallback(UseCase.ResponseValue errorResponse) {
        if (errorResponse instanceof ChangeUserPasswordUseCase.ErrorOldPasswordInvalid) {
            changePasswordView.showOldPasswordInvalid();
        }
        else if (errorResponse instanceof ChangeUserPasswordUseCase.ErrorPasswordTooShortResponseValue) {
            changePasswordView.showPasswordShort();
        }
        else if (errorResponse instanceof ChangeUserPasswordUseCase.ErrorPasswordIsNumericResponseValue) {
            changePasswordView.showPasswordNumeric();
        }
        else if (errorResponse instanceof ChangeUserPasswordUseCase.ErrorPasswordCommonResponseValue) {
            changePasswordView.showPasswordCommon();
        }
        else if (errorResponse instanceof ChangeUserPasswordUseCase.ErrorPasswordSimilarResponseValue) {
            changePasswordView.showPasswordSimilar();
        }
        else if (errorResponse instanceof ChangeUserPasswordUseCase.ConnectionErrorResponseValue) {
            changePasswordView.showConnectionError();
        }
        else {
            changePasswordView.changePasswordFailure();
        }
    }

}
