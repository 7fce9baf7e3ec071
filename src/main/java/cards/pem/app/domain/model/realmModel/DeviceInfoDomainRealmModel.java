/*
 * Mirrors a device record from a DeviceInfoDomainModel into a Realm object keyed by the integer
 * device id. The copying constructor passes each source getter through the matching setter,
 * including the private locale setter, so every field is filled in one pass. The no-argument
 * constructor leaves all fields at their defaults for Realm to fill when it reads stored rows.
 */
package cards.pem.app.domain.model.realmModel;

import cards.pem.app.domain.model.jsonModel.DeviceInfoDomainModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DeviceInfoDomainRealmModel extends RealmObject {
    /**
     * As the primary key, devices sharing an id map to one stored row; an instance built with the
     * no-argument constructor keeps id 0 until it is set.
     */
    @PrimaryKey
    private int deviceId;
    /**
     * Platform and type are kept as plain ints, copied unchanged from the source model.
     */
    private int devicePlatform;
    private int deviceType;
    private String deviceModel;
    private String deviceSpecs;
    private String deviceVendor;
    private String deviceLocale;
    private String deviceOsVersion;
    private String deviceIdentifier;
    private String deviceToken;
    private String deviceAppVersion;
    /**
     * Both dates are held as strings exactly as the source supplies them, with no parsing or
     * validation.
     */
    private String creationDate;
    private String updateDate;

    public int getDeviceId() {
        return deviceId;
    }

    /**
     * On an object Realm already manages, Realm rejects a change to the primary key, so this is
     * only meant for objects not yet stored.
     */
    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDevicePlatform() {
        return devicePlatform;
    }

    public void setDevicePlatform(int devicePlatform) {
        this.devicePlatform = devicePlatform;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getDeviceSpecs() {
        return deviceSpecs;
    }

    public void setDeviceSpecs(String deviceSpecs) {
        this.deviceSpecs = deviceSpecs;
    }

    public String getDeviceVendor() {
        return deviceVendor;
    }

    public void setDeviceVendor(String deviceVendor) {
        this.deviceVendor = deviceVendor;
    }

    public String getDeviceLocale() {
        return deviceLocale;
    }

    /**
     * Being private, the locale can be set only by the copying constructor; an instance built with
     * the no-argument constructor keeps a null locale unless Realm loads one.
     */
    private void setDeviceLocale(String deviceLocale) {
        this.deviceLocale = deviceLocale;
    }

    public String getDeviceOsVersion() {
        return deviceOsVersion;
    }

    public void setDeviceOsVersion(String deviceOsVersion) {
        this.deviceOsVersion = deviceOsVersion;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }

    public void setDeviceIdentifier(String deviceIdentifier) {
        this.deviceIdentifier = deviceIdentifier;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceAppVersion() {
        return deviceAppVersion;
    }

    public void setDeviceAppVersion(String deviceAppVersion) {
        this.deviceAppVersion = deviceAppVersion;
    }

    public String getCreationDate() {
        return creationDate;
    }

    /**
     * The setter name carries a Device prefix that the field and its getter getCreationDate lack,
     * matching the source model's getter names instead.
     */
    public void setDeviceCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setDeviceUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }


    /**
     * The source must be non-null; each value is copied as is, so null strings stay null and
     * nothing is trimmed or defaulted.
     */
    public DeviceInfoDomainRealmModel(DeviceInfoDomainModel deviceInfoDomainModel) {
        this.setDeviceId(deviceInfoDomainModel.getDeviceId());
        this.setDevicePlatform(deviceInfoDomainModel.getDevicePlatform());
        this.setDeviceType(deviceInfoDomainModel.getDeviceType());
        this.setDeviceModel(deviceInfoDomainModel.getDeviceModel());
        this.setDeviceSpecs(deviceInfoDomainModel.getDeviceSpecs());
        this.setDeviceVendor(deviceInfoDomainModel.getDeviceVendor());
        this.setDeviceLocale(deviceInfoDomainModel.getDeviceLocale());
        this.setDeviceOsVersion(deviceInfoDomainModel.getDeviceOsVersion());
        this.setDeviceIdentifier(deviceInfoDomainModel.getDeviceIdentifier());
        this.setDeviceToken(deviceInfoDomainModel.getDeviceToken());
        this.setDeviceAppVersion(deviceInfoDomainModel.getDeviceAppVersion());
        this.setDeviceCreationDate(deviceInfoDomainModel.getDeviceCreationDate());
        this.setDeviceUpdateDate(deviceInfoDomainModel.getDeviceUpdateDate());
    }

    /**
     * Realm creates stored objects through this public no-argument constructor.
     */
    public DeviceInfoDomainRealmModel() {
    }
}
