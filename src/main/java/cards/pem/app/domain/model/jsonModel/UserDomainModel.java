/*
 * Describes a user as sent to or received from the server, with @SerializedName giving Gson's JSON
 * keys. The constructors build an empty instance, one with a device id and access token, one with
 * a device id, email and password, and one with every field but the token. All but the last force
 * promotionEnabled to true, and the two middle ones also fetch fcmToken from PEMApplication.
 */
package cards.pem.app.domain.model.jsonModel;

import cards.pem.app.PEMApplication;

import com.google.gson.annotations.SerializedName;

public class UserDomainModel {

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("device_id")
    private int deviceId;

    @SerializedName("email")
    private String userEmail;

    @SerializedName("password")
    private String userPassword;

    /**
     * Gson reads and writes this under "access_token", not under a name matching the field.
     */
    @SerializedName("access_token")
    private String userFacebookToken;

    @SerializedName("promotions_enabled")
    private boolean promotionEnabled;

    /**
     * No getter or setter exists for this field, so besides Gson only the constructors set it.
     */
    @SerializedName("fcmToken")
    private String fcmToken;

    /**
     * Gson calls this no-arg constructor when building an instance from JSON, so a body lacking
     * "promotions_enabled" leaves the flag true rather than false.
     */
    public UserDomainModel() {
        promotionEnabled = true;
    }

    public UserDomainModel(int deviceId, String userFacebookToken) {
        promotionEnabled = true;
        this.deviceId = deviceId;
        this.userFacebookToken = userFacebookToken;
        fcmToken = PEMApplication.getFirebaseToken();
    }

    public UserDomainModel(int deviceId, String userEmail, String userPassword) {
        promotionEnabled = true;
        this.deviceId = deviceId;
        this.userEmail = userEmail;
        this.userPassword = userPassword;
        fcmToken = PEMApplication.getFirebaseToken();
    }

    /**
     * Unlike the other constructors, takes the promotion flag from the caller and leaves fcmToken
     * null explicitly.
     */
    public UserDomainModel(String firstName, String lastName, int deviceId, String userEmail, String userPassword, boolean promotionEnabled) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.deviceId = deviceId;
        this.userEmail = userEmail;
        this.userPassword = userPassword;
        this.promotionEnabled = promotionEnabled;
        this.fcmToken = null;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getUserFacebookToken() {
        return userFacebookToken;
    }

    public void setUserFacebookToken(String userFacebookToken) {
        this.userFacebookToken = userFacebookToken;
    }

    public boolean isPromotionEnabled() {
        return promotionEnabled;
    }

    public void setPromotionEnabled(boolean promotionEnabled) {
        this.promotionEnabled = promotionEnabled;
    }
}
