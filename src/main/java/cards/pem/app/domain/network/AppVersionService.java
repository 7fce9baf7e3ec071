package cards.pem.app.domain.network;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The version the backend publishes for the Android app, as {"version": N}.
 */
public interface AppVersionService {

    @GET("app/version")
    Call<JsonObject> checkAppVersion();
}
