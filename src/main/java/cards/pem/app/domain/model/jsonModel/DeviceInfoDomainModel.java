/*
 * Holds a device record in the JSON shape used with Gson and compares two such records. It can be
 * built from a DeviceInfoDomainRealmModel by copying each value through the fluent setters, each
 * of which returns this for chaining. diff checks this instance against another and returns a
 * DifferenceDeviceInfoDomainModel that carries only the changed values from this side, or null
 * when nothing it compares differs. equalStrings supplies the null-aware string comparison that
 * diff relies on.
 */
package cards.pem.app.domain.model.jsonModel;

import cards.pem.app.domain.model.realmModel.DeviceInfoDomainRealmModel;

import com.google.gson.annotations.SerializedName;

public class DeviceInfoDomainModel {

    @SerializedName("id")
    private int deviceId;

    @SerializedName("device_platform")
    private int devicePlatform;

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

    @SerializedName("device_identifier")
    private String deviceIdentifier;

    @SerializedName("device_token")
    private String deviceToken;

    @SerializedName("app_version")
    private String deviceAppVersion;

    @SerializedName("creation_date")
    private String creationDate;

    @SerializedName("update_date")
    private String updateDate;

    public DeviceInfoDomainModel() {
    }

    /**
     * Copies all thirteen values one by one. The model must be non-null, otherwise the first
     * getter call throws NullPointerException.
     */
    public DeviceInfoDomainModel(DeviceInfoDomainRealmModel model) {
        setDeviceId(model.getDeviceId());
        setDevicePlatform(model.getDevicePlatform());
        setDeviceType(model.getDeviceType());
        setDeviceModel(model.getDeviceModel());
        setDeviceSpecs(model.getDeviceSpecs());
        setDeviceVendor(model.getDeviceVendor());
        setDeviceLocale(model.getDeviceLocale());
        setDeviceOsVersion(model.getDeviceOsVersion());
        setDeviceIdentifier(model.getDeviceIdentifier());
        setDeviceToken(model.getDeviceToken());
        setDeviceAppVersion(model.getDeviceAppVersion());
        setCreationDate(model.getCreationDate());
        setUpdateDate(model.getUpdateDate());
    }

    public int getDeviceId() {
        return deviceId;
    }

    public DeviceInfoDomainModel setDeviceId(int deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    /**
     * Compares the device type and seven string fields: model, specs, vendor, locale, OS version,
     * token and app version. The id, platform, identifier and the two dates are never compared, so
     * changes there produce no diff. The argument must be non-null, because its getters are called
     * without a check.
     */
    public DifferenceDeviceInfoDomainModel diff(DeviceInfoDomainModel model) {
        DifferenceDeviceInfoDomainModel differenceModel = new DifferenceDeviceInfoDomainModel();
        boolean isHaveDifferent = false;

        if (getDeviceType() != model.getDeviceType()) {
            // Values always come from this instance, so the result describes what this side holds
            // wherever the two differ.
            differenceModel.setDeviceType(getDeviceType());
            isHaveDifferent = true;
        }
        // For example, "A" here and "B" in the argument sets deviceModel to "A"; null on both
        // sides counts as equal and sets nothing.
        if (!equalStrings(getDeviceModel(), model.getDeviceModel())) {
            differenceModel.setDeviceModel(getDeviceModel());
            isHaveDifferent = true;
        }
        if (!equalStrings(getDeviceSpecs(), model.getDeviceSpecs())) {
            differenceModel.setDeviceSpecs(getDeviceSpecs());
            isHaveDifferent = true;
        }
        if (!equalStrings(getDeviceVendor(), model.getDeviceVendor())) {
            differenceModel.setDeviceVendor(getDeviceVendor());
            isHaveDifferent = true;
        }
        if (!equalStrings(getDeviceLocale(), model.getDeviceLocale())) {
            differenceModel.setDeviceLocale(getDeviceLocale());
            isHaveDifferent = true;
        }
        if (!equalStrings(getDeviceOsVersion(), model.getDeviceOsVersion())) {
            differenceModel.setDeviceOsVersion(getDeviceOsVersion());
            isHaveDifferent = true;
        }
        if (!equalStrings(getDeviceToken(), model.getDeviceToken())) {
            differenceModel.setDeviceToken(getDeviceToken());
            isHaveDifferent = true;
        }
        if (!equalStrings(getDeviceAppVersion(), model.getDeviceAppVersion())) {
            differenceModel.setDeviceAppVersion(getDeviceAppVersion());
            isHaveDifferent = true;
        }
        if (isHaveDifferent) {
            // The device type is added to every non-null result, even when it was equal, so the
            // receiver always gets it along with the changed fields.
            differenceModel.setDeviceType(getDeviceType());
            return differenceModel;
        } else {
            // Null means all the compared fields match, so callers must check for it.
            return null;
        }
    }

    public int getDevicePlatform() {
        return devicePlatform;
    }

    public DeviceInfoDomainModel setDevicePlatform(int devicePlatform) {
        this.devicePlatform = devicePlatform;
        return this;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public DeviceInfoDomainModel setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public DeviceInfoDomainModel setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
        return this;
    }

    public String getDeviceSpecs() {
        return deviceSpecs;
    }

    public DeviceInfoDomainModel setDeviceSpecs(String deviceSpecs) {
        this.deviceSpecs = deviceSpecs;
        return this;
    }

    public String getDeviceVendor() {
        return deviceVendor;
    }

    public DeviceInfoDomainModel setDeviceVendor(String deviceVendor) {
        this.deviceVendor = deviceVendor;
        return this;
    }

    public String getDeviceLocale() {
        return deviceLocale;
    }

    public DeviceInfoDomainModel setDeviceLocale(String deviceLocale) {
        this.deviceLocale = deviceLocale;
        return this;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public DeviceInfoDomainModel setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
        return this;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public DeviceInfoDomainModel setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
        return this;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public DeviceInfoDomainModel setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
        return this;
    }

    public String getDeviceAppVersion() {
        return deviceAppVersion;
    }

    public DeviceInfoDomainModel setDeviceAppVersion(String deviceAppVersion) {
        this.deviceAppVersion = deviceAppVersion;
        return this;
    }

    public String getDeviceCreationDate() {
        return creationDate;
    }

    /**
     * Stores the value that getDeviceCreationDate reads back.
     */
    public DeviceInfoDomainModel setCreationDate(String createrionDate) {
        this.creationDate = createrionDate;
        return this;
    }

    /**
     * Returns the value stored by setUpdateDate, read from the key update_date.
     */
    public String getDeviceUpdateDate() {
        return updateDate;
    }

    public DeviceInfoDomainModel setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
        return this;
    }

    /**
     * Null-aware equality: true when both are null or equal by String.equals, false when only one
     * is null or the contents differ. For example, (null, "x") gives false and (null, null) gives
     * true.
     */
    public boolean equalStrings(String firstString, String secondString) {
        if ((firstString == null && secondString != null) || (firstString != null && secondString == null)) {
            return false;
        } else if (firstString == null) {
            return true;
        } else if (!firstString.equals(secondString)) {
            return false;
        }
        return true;
    }
}
