package cards.pem.app.domain.network;

import cards.pem.app.domain.model.jsonModel.DeviceInfoDomainModel;
import cards.pem.app.domain.model.jsonModel.DifferenceDeviceInfoDomainModel;

import com.google.gson.JsonElement;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Registers this device with the backend and sends later changes to it.
 */
public interface DeviceInfoApiService {

    /**
     * Answers 201 with the stored record, which carries the id the backend gave the device.
     */
    @POST("devices")
    Call<DeviceInfoDomainModel> sendDeviceInfo(@Header("Accept-Language") String language,
                                               @Body DeviceInfoDomainModel deviceInfo);

    /**
     * Sends only the changed fields. Answers 204, or 404 for an unknown device id.
     */
    @PATCH("devices/{id}")
    Call<JsonElement> updateDeviceInfo(@Header("Accept-Language") String language,
                                       @Path("id") int deviceId,
                                       @Body DifferenceDeviceInfoDomainModel diff);
}
