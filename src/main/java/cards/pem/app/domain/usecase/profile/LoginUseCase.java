/*
 * Signs the user in with email, password and device id. On success it caches the returned profile
 * and keeps the user's email and full name in app-wide state. executeUseCase runs the login call
 * synchronously, without a token header, and maps each HTTP status to one success or error value
 * for the callback. Network failures are kept apart from server answers as
 * ConnectionErrorResponseValue.
 */
package cards.pem.app.domain.usecase.profile;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.database.RealmManager;
import cards.pem.app.domain.model.jsonModel.UserDomainModel;
import cards.pem.app.domain.model.jsonModel.UserProfileDomainModel;
import cards.pem.app.domain.network.BackendRetrofitManager;
import cards.pem.app.domain.usecase.UseCase;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

public class LoginUseCase extends UseCase<LoginUseCase.RequestValue, UseCase.ResponseValue> {

    @Override
    protected void executeUseCase(final RequestValue requestValues) {

        Call<UserProfileDomainModel> loginUserCall = BackendRetrofitManager.getInstance().getRegisterApiService()
                .loginUser(PEMApplication.getLanguage(2), requestValues.getUserDomainModel());

        try {
            Response<UserProfileDomainModel> response = loginUserCall.execute();
            // The body is read before the status check but is only used in the 200 branch.
            UserProfileDomainModel userProfileDomainModel = response.body();

            switch (response.code()) {
                case HttpURLConnection.HTTP_OK:
                    // Profile, email and full name are stored before onSuccess, so the caller sees
                    // them already set; the full name joins first and last name with one space,
                    // e.g. Ana and Ruiz give "Ana Ruiz".
                    RealmManager.saveUserProfile(userProfileDomainModel);
                    PEMApplication.setUserEmail(userProfileDomainModel.getUserEmail());
                    PEMApplication.setUserCompleteName(userProfileDomainModel.getFirstName() + " " + userProfileDomainModel.getLastName());

                    getUseCaseCallback().onSuccess(new SuccessResponseValue(userProfileDomainModel));
                    break;
                // Both 403 and 409 are reported as EmailNotVerifiedError.
                case HttpURLConnection.HTTP_FORBIDDEN:
                    getUseCaseCallback().onError(new EmailNotVerifiedError());
                    break;
                case HttpURLConnection.HTTP_CONFLICT:
                    getUseCaseCallback().onError(new EmailNotVerifiedError());
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                    getUseCaseCallback().onError(new ErrorResponseValue(""));
                    break;
                // Only 401 means wrong credentials; 400 and unlisted statuses give a generic
                // empty-message error.
                case HttpURLConnection.HTTP_UNAUTHORIZED:
                    getUseCaseCallback().onError(new ErrorWrongCredential(""));
                    break;
                default:
                    getUseCaseCallback().onError(new ErrorResponseValue(""));
                    break;
            }

        } catch (IOException e) {
            // Only a failed or interrupted request yields a connection error, which lets callers
            // tell it apart from a rejected login.
            getUseCaseCallback().onError(new ConnectionErrorResponseValue(""));
        }
    }

    public final class SuccessResponseValue extends UseCase.SuccessResponseValue {
        private UserProfileDomainModel userProfileDomainModel;

        public SuccessResponseValue(UserProfileDomainModel userProfileDomainModel) {
            this.userProfileDomainModel = userProfileDomainModel;
        }

        public UserProfileDomainModel getUserProfileDomainModel() {
            return userProfileDomainModel;
        }
    }

    public final class EmailNotVerifiedError extends ErrorResponseValue {
        EmailNotVerifiedError() {
            super("");
        }

    }

    public final class ErrorWrongCredential extends ErrorResponseValue {
        ErrorWrongCredential(String message) {
            super(message);
        }
    }

    public final class ConnectionErrorResponseValue extends ErrorResponseValue {
        ConnectionErrorResponseValue(String message) {
            super(message);
        }
    }

    public final class RequestValue implements UseCase.RequestValues {

        private final UserDomainModel userDomainModel;

        /**
         * The device id is sent along with the credentials in the login body.
         */
        public RequestValue(String email, String password, int deviceId) {
            // The device id comes first in the UserDomainModel constructor, before email and
            // password.
            this.userDomainModel = new UserDomainModel(deviceId, email, password);
        }

        /**
         * Package-private, so only code in this package, such as executeUseCase, reads the model.
         */
        UserDomainModel getUserDomainModel() {
            return userDomainModel;
        }
    }
}
