/*
 * Asks the backend for the current app version number and compares it with the version code the
 * caller passes in, then reports whether the installed app is up to date. The call sends no
 * language or auth token. Any status other than 200 becomes an error value, with the message
 * decoded from the backend error body when possible. Every failure, including a malformed success
 * body, ends in onError.
 */
package cards.pem.app.domain.usecase;

import android.util.Log;

import cards.pem.app.domain.model.jsonModel.BackendErrorMessage;
import cards.pem.app.domain.network.BackendRetrofitManager;

import com.google.gson.JsonObject;

import java.lang.annotation.Annotation;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;

public class CheckAppVersionUseCase extends UseCase<CheckAppVersionUseCase.RequestValues, UseCase.ResponseValue> {

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        try {
            Call<JsonObject> call = BackendRetrofitManager.getInstance().getAppVersionService().checkAppVersion();
            Response<JsonObject> response = call.execute();
            // Logs the HTTP status message at debug level, tagged with the class name.
            Log.d(CheckAppVersionUseCase.class.getName(), "response: " + response.message());
            switch (response.code()) {
                case HttpsURLConnection.HTTP_OK:
                    // Reads the integer version field from the JSON body. A null body, a missing
                    // field or a non-numeric value throws, and the outer catch reports it with the
                    // exception message.
                    int androidCode = response.body().get("version").getAsInt();
                    boolean appUpdated = false;
                    // The app counts as up to date when the server version is not above the local
                    // one. With a server value of 12, local 12 or 13 gives true and local 11 gives
                    // false.
                    if (androidCode <= requestValues.getVersionCode()) {
                        appUpdated = true;
                    }
                    getUseCaseCallback().onSuccess(new SuccessResponseValue(appUpdated));
                    break;
                default:
                    if (response.errorBody() != null) {
                        Converter<ResponseBody, BackendErrorMessage> errorConverter =
                                BackendRetrofitManager.getInstance().getBackendRetrofit().responseBodyConverter(BackendErrorMessage.class, new Annotation[0]);
                        // If decoding fails, including when the converter returns null, an empty
                        // message is reported instead.
                        try {
                            BackendErrorMessage error = errorConverter.convert(response.errorBody());
                            getUseCaseCallback().onError(new ErrorResponseValue(error.getErrorMessage()));
                        } catch (Exception e) {
                            getUseCaseCallback().onError(new ErrorResponseValue(""));
                        }
                    } else {
                        getUseCaseCallback().onError(new ErrorResponseValue(""));
                    }
                    break;
            }
        } catch (Exception e) {
            getUseCaseCallback().onError(new ErrorResponseValue(e.getMessage()));
        }
    }

    /**
     * Holds the installed app's version code, which is compared against the version number the
     * server returns.
     */
    public class RequestValues implements UseCase.RequestValues {
        int versionCode;

        public RequestValues(int versionCode) {
            this.versionCode = versionCode;
        }

        public int getVersionCode() {
            return versionCode;
        }
    }

    /**
     * isAppUpdated is true when the local version code is at least the server's version.
     */
    public class SuccessResponseValue implements UseCase.ResponseValue {
        boolean isAppUpdated;

        public SuccessResponseValue(boolean isAppUpdated) {
            this.isAppUpdated = isAppUpdated;
        }

        public boolean isAppUpdated() {
            return isAppUpdated;
        }
    }
}
