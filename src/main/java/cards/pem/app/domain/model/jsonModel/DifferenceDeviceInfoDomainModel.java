/*
 * Holds device details that Gson maps to and from JSON under the snake_case keys given by each
 * @SerializedName annotation, so the Java field names play no part in the JSON. The constructor
 * and setters are package-private, so only code in this package can create and fill an instance.
 * The getters are private, and Gson reads and writes the fields directly rather than through them.
 */
package cards.pem.app.domain.model.jsonModel;

import com.google.gson.annotations.SerializedName;

public class DifferenceDeviceInfoDomainModel {

    /**
     * An int, so a JSON body without "device_type" leaves it at 0, while each missing string key
     * leaves its field null.
     */
    @SerializedName("device_type")
    private int deviceType;
    @SerializedName("device_model")
    private String deviceModel;
    @SerializedName("device_specs")
    private String deviceSpecs;
    @SerializedName("device_vendor")
    private String deviceVendor;
    @SerializedName("device_locale")
    private String deviceLocale;
    @SerializedName("device_os_version")
    private String deviceOsVersion;
    @SerializedName("device_token")
    private String deviceToken;
    /**
     * Serialized as "app_version" even though the field is named deviceAppVersion.
     */
    @SerializedName("app_version")
    private String deviceAppVersion;

    DifferenceDeviceInfoDomainModel() {
    }

    void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    private String getDeviceModel() {
        return deviceModel;
    }

    void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    private String getDeviceSpecs() {
        return deviceSpecs;
    }

    void setDeviceSpecs(String deviceSpecs) {
        this.deviceSpecs = deviceSpecs;
    }

    private String getDeviceVendor() {
        return deviceVendor;
    }

    void setDeviceVendor(String deviceVendor) {
        this.deviceVendor = deviceVendor;
    }

    private String getDeviceLocale() {
        return deviceLocale;
    }

    void setDeviceLocale(String deviceLocale) {
        this.deviceLocale = deviceLocale;
    }

    private String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }

    private String getDeviceToken() {
        return deviceToken;
    }

    void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    private String getDeviceAppVersion() {
        return deviceAppVersion;
    }

    void setDeviceAppVersion(String deviceAppVersion) {
        this.deviceAppVersion = deviceAppVersion;
    }
}
