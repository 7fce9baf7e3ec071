/*
 * Loads the signed-in user's profile, optionally answering first from the local Realm cache and
 * then from the backend. When caching is requested and a stored profile exists for the user id,
 * onSuccess fires with it before the network call runs, so a caller can receive two successes:
 * cached, then fresh. A 200 replaces the cached profile. A 403 or any other status changes the
 * app's global verified or logged-in state before reporting an error.
 */
package cards.pem.app.domain.usecase.profile;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.database.RealmManager;
import cards.pem.app.domain.model.jsonModel.BackendErrorMessage;
import cards.pem.app.domain.model.jsonModel.UserProfileDomainModel;
import cards.pem.app.domain.network.BackendRetrofitManager;
import cards.pem.app.domain.usecase.UseCase;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

public class GetUserProfileUseCase extends UseCase<GetUserProfileUseCase.RequestValue, UseCase.ResponseValue> {

    @Override
    protected void executeUseCase(final RequestValue value) {

        // The call is only built here; nothing is sent until execute runs after the cache check.
        Call<UserProfileDomainModel> getProfileUserCall = BackendRetrofitManager.getInstance().getRegisterApiService().
                getProfileUser(PEMApplication.getLanguage(2), "token " + value.getToken());

        if (value.isUseCache()) {
            UserProfileDomainModel userProfileDomainModel = RealmManager.getUserProfile(value.getUserId());
            // A missing cache entry is skipped silently, and the network result is then the only
            // answer.
            if (userProfileDomainModel != null) {
                getUseCaseCallback().onSuccess(new SuccessValue(userProfileDomainModel));
            }
        }

        try {
            Response<UserProfileDomainModel> response = getProfileUserCall.execute();

            UserProfileDomainModel userProfileDomainModel = response.body();
            switch (response.code()) {
                case HttpURLConnection.HTTP_OK:
                    // The fresh profile is saved before the callback so later cached reads see it.
                    RealmManager.saveUserProfile(userProfileDomainModel);
                    getUseCaseCallback().onSuccess(new SuccessValue(userProfileDomainModel));
                    break;
                case HttpURLConnection.HTTP_FORBIDDEN:
                    // Only the email-verified flag is cleared; the logged-in flag is left as it
                    // was.
                    PEMApplication.setEmailVerified(false);
                    getUseCaseCallback().onError(new ErrorResponseValue(""));
                    break;
                default:
                    // Every status other than 200 and 403 logs the user out locally, even when the
                    // error body cannot be read.
                    PEMApplication.setIsLogged(false);
                    if (response.errorBody() != null) {
                        Converter<ResponseBody, BackendErrorMessage> errorConverter = BackendRetrofitManager.getInstance().getBackendRetrofit().
                                responseBodyConverter(BackendErrorMessage.class, new Annotation[0]);
                        try {
                            // The server message from BackendErrorMessage becomes the error text;
                            // any conversion failure falls back to an empty message.
                            BackendErrorMessage error = errorConverter.convert(response.errorBody());
                            getUseCaseCallback().onError(new ErrorResponseValue(error.getErrorMessage()));
                        } catch (Exception jsonException) {
                            getUseCaseCallback().onError(new ErrorResponseValue(""));
                        }
                    } else {
                        getUseCaseCallback().onError(new ErrorResponseValue(""));
                    }
                    break;
            }
        } catch (IOException e) {
            getUseCaseCallback().onError(new ErrorResponseValue(""));
        }
    }

    public final class SuccessValue implements UseCase.ResponseValue {
        private UserProfileDomainModel userProfileDomainModel;

        public SuccessValue(UserProfileDomainModel userProfileDomainModel) {
            this.userProfileDomainModel = userProfileDomainModel;
        }

        public UserProfileDomainModel getUserProfileDomainModel() {
            return userProfileDomainModel;
        }
    }

    public final class RequestValue implements UseCase.RequestValues {
        private final String token;
        private final int userId;
        private boolean useCache;

        public RequestValue(String token, int userId, boolean useCache) {
            this.token = token;
            this.userId = userId;
            this.useCache = useCache;
        }

        public String getToken() {
            return token;
        }

        public int getUserId() {
            return userId;
        }

        public boolean isUseCache() {
            return useCache;
        }
    }
}
