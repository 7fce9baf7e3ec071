/*
 * Keeps the server's device record in step with the copy stored locally through RealmManager. If
 * the request asks for an update and a stored copy exists for the same device id, only the
 * differing fields are sent, and the local copy is replaced after a 204. Otherwise the full device
 * info is registered, and the server's returned record and device id are stored. Both paths run
 * blocking calls and report through the use case callback, and an IOException becomes an error
 * carrying its message.
 */
package cards.pem.app.domain.usecase;

import cards.pem.app.PEMApplication;
import cards.pem.app.domain.database.RealmManager;
import cards.pem.app.domain.model.jsonModel.DeviceInfoDomainModel;
import cards.pem.app.domain.model.jsonModel.DifferenceDeviceInfoDomainModel;
import cards.pem.app.domain.network.BackendRetrofitManager;

import com.google.gson.JsonElement;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Response;

public class CheckAndSendDeviceInfoUseCase extends UseCase<CheckAndSendDeviceInfoUseCase.RequestValue, UseCase.ResponseValue> {

    private static final String TAG = "DEVICE_INFO";

    @Override
    protected void executeUseCase(RequestValue requestValues) {
        // oldDeviceInfo stays null when update is false or when no stored record matches. Both
        // cases fall through to registering a new device.
        DeviceInfoDomainModel oldDeviceInfo = null;
        if (requestValues.isUpdate()) {
            oldDeviceInfo = RealmManager.getDeviceInfo(requestValues.getDeviceInfo().getDeviceId());
        }
        if (oldDeviceInfo != null) {
            updateDeviceInfo(requestValues.deviceInfo, oldDeviceInfo);
        } else {
            registerNewDevice(requestValues.getDeviceInfo());
        }
    }

    private void updateDeviceInfo(DeviceInfoDomainModel currentDeviceInfo, DeviceInfoDomainModel oldDeviceInfo) {
        // When diff is null, no request is sent and neither onSuccess nor onError is called, so
        // the caller gets no callback at all.
        DifferenceDeviceInfoDomainModel diff = currentDeviceInfo.diff(oldDeviceInfo);
        if (diff != null) {
            Call<JsonElement> callSync = BackendRetrofitManager.getInstance().getDeviceInfoApiService()
                    .updateDeviceInfo(PEMApplication.getLanguage(2), currentDeviceInfo.getDeviceId(), diff);
            try {
                Response<JsonElement> response = callSync.execute();
                switch (response.code()) {
                    // Only a 204 counts as success, and the local copy is saved only then. A
                    // failed update leaves the older stored record as the base for the next diff.
                    case HttpURLConnection.HTTP_NO_CONTENT:
                        RealmManager.saveDeviceInfo(currentDeviceInfo);
                        getUseCaseCallback().onSuccess(new UseCase.SuccessResponseValue());
                        break;
                    // The explicit 400 and 404 cases share the default branch, so every status
                    // other than 204 reports an empty message.
                    case HttpURLConnection.HTTP_BAD_REQUEST:
                    case HttpURLConnection.HTTP_NOT_FOUND:
                    default:
                        getUseCaseCallback().onError(new UseCase.ErrorResponseValue(""));
                        break;
                }
            } catch (IOException e) {
                getUseCaseCallback().onError(new UseCase.ErrorResponseValue(e.getMessage()));
            }
        }
    }

    private void registerNewDevice(DeviceInfoDomainModel currentDeviceInfo) {
        Call<DeviceInfoDomainModel> callSync = BackendRetrofitManager.getInstance().getDeviceInfoApiService()
                .sendDeviceInfo(PEMApplication.getLanguage(2), currentDeviceInfo);
        try {
            Response<DeviceInfoDomainModel> response = callSync.execute();
            DeviceInfoDomainModel body = response.body();
            switch (response.code()) {
                // On 201 it saves the record the server returned, not the one sent, and stores its
                // device id in PEMApplication. A 201 with no body is reported as an error.
                case HttpURLConnection.HTTP_CREATED:
                    if (body != null) {
                        RealmManager.saveDeviceInfo(body);
                        PEMApplication.setUserDeviceId(body.getDeviceId());
                        getUseCaseCallback().onSuccess(new UseCase.SuccessResponseValue());
                    } else {
                        getUseCaseCallback().onError(new UseCase.ErrorResponseValue(""));
                    }
                    break;
                case HttpURLConnection.HTTP_BAD_REQUEST:
                default:
                    getUseCaseCallback().onError(new UseCase.ErrorResponseValue(""));
                    break;
            }
        } catch (IOException e) {
            getUseCaseCallback().onError(new UseCase.ErrorResponseValue(e.getMessage()));
        }
    }

    public final class RequestValue implements UseCase.RequestValues {
        private final DeviceInfoDomainModel deviceInfo;

        /**
         * When false, no stored record is looked up and the device is always registered as new.
         */
        private final boolean update;

        public RequestValue(DeviceInfoDomainModel deviceInfo, boolean update) {
            this.deviceInfo = deviceInfo;
            this.update = update;
        }

        public boolean isUpdate() {
            return update;
        }

        DeviceInfoDomainModel getDeviceInfo() {
            return deviceInfo;
        }
    }
}
