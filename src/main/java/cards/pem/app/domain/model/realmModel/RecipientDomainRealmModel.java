/*
 * Holds one stored postcard recipient address as a Realm object, built either from a
 * RecipientModel or from separate address strings, each stamped with a creation time passed in by
 * the caller. Both constructors derive the primary key by joining country, city, postal code,
 * address and full name with underscores, so records that agree on those five values share one
 * key. The text getters turn a null value into an empty string, so callers never receive null from
 * them. The creation date getter can still return null.
 */
package cards.pem.app.domain.model.realmModel;

import cards.pem.app.model.RecipientModel;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RecipientDomainRealmModel extends RealmObject {


    /**
     * Region, province, secondary address and country code are not part of this key, so two
     * recipients that differ only in those fields get the same key.
     */
    @PrimaryKey
    private String key; // country_city_postalcode_address_fullname

    private String country;

    private String region;

    private String province;

    private String city;

    private String postalCode;

    private String address;

    private String secondaryAddress;

    private String recipientFullName;

    private Long creationDate;

    private String countryCode;

    private boolean addressValidated;

    /**
     * Realm needs a public no-argument constructor to create instances when it reads stored
     * objects. It leaves every field unset, so the key and the creation date are null.
     */
    public RecipientDomainRealmModel() {
    }

    /**
     * Copies every field from the recipient. With a null recipient nothing is set, so the key and
     * all text fields stay null and the getters return empty strings.
     */
    RecipientDomainRealmModel(RecipientModel recipient, Long timeStamp) {
        if (recipient != null) {
            this.country = recipient.getCountry();
            this.region = recipient.getRegion();
            this.province = recipient.getProvince();
            this.city = recipient.getCity();
            this.postalCode = recipient.getPostalCode();
            this.address = recipient.getAddress();
            this.secondaryAddress = recipient.getSecondaryAddress();
            this.recipientFullName = recipient.getRecipientFullName();
            // Java string concatenation writes a null part as the text null. For example, country
            // Italy, city Rome, postal code 00184, a null address and name N give
            // Italy_Rome_00184_null_N.
            this.key = this.country + "_" + this.city + "_" + this.postalCode + "_" + this.address + "_" + this.recipientFullName;
            this.creationDate = timeStamp;
            this.countryCode = recipient.getCountryCode();
            this.addressValidated = recipient.isAddressValidated();
        }
    }

    /**
     * Unlike the model-based constructor, this one sets neither the country code nor the address
     * validation flag, so they read back as an empty string and false.
     */
    RecipientDomainRealmModel(String thisCountry, String thisRegion, String thisProvince, String thisCity, String thisPostalcode, String thisAddress, String thisSecondaryAddress, String thisRecipientFullName, Long timeStamp) {
        this.key = thisCountry + "_" + thisCity + "_" + thisPostalcode + "_" + thisAddress + "_" + thisRecipientFullName;
        this.country = thisCountry;
        this.region = thisRegion;
        this.province = thisProvince;
        this.city = thisCity;
        this.postalCode = thisPostalcode;
        this.address = thisAddress;
        this.secondaryAddress = thisSecondaryAddress;
        this.recipientFullName = thisRecipientFullName;
        this.creationDate = timeStamp;
    }

    public String getCountry() {
        return country != null ? country : "";
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRegion() {
        return region != null ? region : "";
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getProvince() {
        return province != null ? province : "";
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city != null ? city : "";
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode != null ? postalCode : "";
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getAddress() {
        return address != null ? address : "";
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSecondaryAddress() {
        // Returns an empty string for both a null and an empty secondary address.
        return secondaryAddress != null && !secondaryAddress.isEmpty() ? secondaryAddress : "";
    }

    public void setSecondaryAddress(String secondaryAddress) {
        this.secondaryAddress = secondaryAddress;
    }

    public String getRecipientFullName() {
        return recipientFullName != null ? recipientFullName : "";
    }

    public void setRecipientFullName(String recipientFullName) {
        this.recipientFullName = recipientFullName;
    }

    /**
     * Unlike the text getters, this returns the stored Long as is. It is null when the object came
     * from the no-argument constructor or from a null recipient.
     */
    public Long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Long creationDate) {
        this.creationDate = creationDate;
    }

    public String getCountryCode() {
        return countryCode != null ? countryCode : "";
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public boolean isAddressValidated() {
        return addressValidated;
    }

    public void setAddressValidated(boolean addressValidated) {
        this.addressValidated = addressValidated;
    }
}
