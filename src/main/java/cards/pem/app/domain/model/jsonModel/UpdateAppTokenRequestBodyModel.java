/*
 * Wraps a single immutable token, set once in the constructor, that Gson serializes under the key
 * "fcmToken".
 */
package cards.pem.app.domain.model.jsonModel;

import com.google.gson.annotations.SerializedName;

public class UpdateAppTokenRequestBodyModel {

    @SerializedName("fcmToken")
    private final String fcmToken;

    public UpdateAppTokenRequestBodyModel(String fcmToken) {
        this.fcmToken = fcmToken;
    }

    public String getFcmToken() {
        return fcmToken;
    }
}
