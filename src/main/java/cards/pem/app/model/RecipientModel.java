/*
 * Holds a recipient's postal address, name, country code and a validated flag. It can be built
 * from explicit values, from a Realm record or from a Parcel, and writeToParcel mirrors the Parcel
 * constructor's field order. isEmpty decides whether an address has been entered, and
 * isEqualAddressTo compares two addresses.
 */
package cards.pem.app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cards.pem.app.domain.model.realmModel.RecipientDomainRealmModel;

public class RecipientModel implements Parcelable {
    private String country;
    private String region;
    private String province;
    private String city;
    private String postalCode;
    private String address;
    private String secondaryAddress;
    private String recipientFullName;
    private String countryCode;
    private boolean addressValidated;

    public RecipientModel() {
        // Every text field starts as an empty string rather than null, which the unguarded
        // isEmpty() calls in isEqualAddressTo rely on.
        this("", "", "", "", "", "", "", "", "", false);
    }

    /**
     * The parameter order differs from the field order: countryCode comes fourth, before city, so
     * callers passing values positionally must follow this signature.
     */
    public RecipientModel(String country, String region, String province, String countryCode, String city,
                          String postalCode, String addressLine1, String addressLine2,
                          String fullName, boolean addressValidated) {
        this.country = country;
        this.region = region;
        this.province = province;
        this.city = city;
        this.postalCode = postalCode;
        this.address = addressLine1;
        this.secondaryAddress = addressLine2;
        this.recipientFullName = fullName;
        this.countryCode = countryCode;
        this.addressValidated = addressValidated;
    }

    /**
     * Copies each value as the record holds it, so any field may be null here; the country code is
     * not upper-cased, unlike setCountryCode.
     */
    public RecipientModel(RecipientDomainRealmModel rp) {
        country = rp.getCountry();
        region = rp.getRegion();
        province = rp.getProvince();
        city = rp.getCity();
        postalCode = rp.getPostalCode();
        address = rp.getAddress();
        secondaryAddress = rp.getSecondaryAddress();
        recipientFullName = rp.getRecipientFullName();
        countryCode = rp.getCountryCode();
        addressValidated = rp.isAddressValidated();
    }

    /**
     * Reads in the same order writeToParcel writes; the last value is a string, not a boolean.
     */
    protected RecipientModel(Parcel in) {
        country = in.readString();
        region = in.readString();
        province = in.readString();
        city = in.readString();
        postalCode = in.readString();
        address = in.readString();
        secondaryAddress = in.readString();
        recipientFullName = in.readString();
        countryCode = in.readString();
        // Only the exact string "true" counts as validated; writeToParcel always writes "true" or
        // "false".
        addressValidated = in.readString().equals("true");
    }

    public static final Creator<RecipientModel> CREATOR = new Creator<RecipientModel>() {
        public RecipientModel createFromParcel(Parcel in) {
            return new RecipientModel(in);
        }

        public RecipientModel[] newArray(int size) {
            return new RecipientModel[size];
        }
    };

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSecondaryAddress() {
        // Both null and an empty value come back as "".
        if (secondaryAddress == null || secondaryAddress.isEmpty())
            return "";
        return secondaryAddress;
    }

    public void setSecondaryAddress(String secondaryAddress) {
        this.secondaryAddress = secondaryAddress;
    }

    public String getRecipientFullName() {
        return recipientFullName;
    }

    public void setRecipientFullName(String recipientFullName) {
        this.recipientFullName = recipientFullName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        // Stores the code upper-cased, so "us" becomes "US"; the constructors store it unchanged.
        this.countryCode = countryCode == null ? null : countryCode.toUpperCase();
    }

    public boolean isAddressValidated() {
        return addressValidated;
    }

    public void setAddressValidated(boolean addressValidated) {
        this.addressValidated = addressValidated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(country);
        dest.writeString(region);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(postalCode);
        dest.writeString(address);
        dest.writeString(secondaryAddress);
        dest.writeString(recipientFullName);
        dest.writeString(countryCode);
        // The flag is written as text so the Parcel constructor can compare it with "true".
        dest.writeString(addressValidated ? "true" : "false");
    }

    /**
     * Returns true only when country, city, postal code, address and full name are all null or
     * empty. Region, province, secondary address and country code do not affect the result.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(getCountry()) && TextUtils.isEmpty(getCity()) && TextUtils.isEmpty(getPostalCode())
                && TextUtils.isEmpty(getAddress()) && TextUtils.isEmpty(getRecipientFullName());
    }

    /**
     * Country, city, postal code and address must be non-null on this object and equal to rh's. An
     * empty region, province or secondary address on this object matches any value on rh, so the
     * check is one-sided. For example, with region "" here and "North" on rh it returns true, but
     * called the other way it returns false. Name, country code and the validated flag are not
     * compared.
     */
    public boolean isEqualAddressTo(RecipientModel rh) {
        return country != null && country.equals(rh.country)
                && city != null && city.equals(rh.city)
                && postalCode != null && postalCode.equals(rh.postalCode)
                && address != null && address.equals(rh.address)
                && (region.isEmpty() || region.equals(rh.region))
                && (province.isEmpty() || province.equals(rh.province))
                && (secondaryAddress.isEmpty() || secondaryAddress.equals(rh.secondaryAddress));
    }
}
