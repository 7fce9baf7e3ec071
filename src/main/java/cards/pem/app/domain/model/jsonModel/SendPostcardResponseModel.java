/*
 * Holds a postcard record as returned in JSON and exposes it only through getters, since the class
 * has no setters and Gson fills its fields. Missing keys leave ints at 0, booleans false and
 * strings null. Timestamps arrive as raw strings and stay that way; the static
 * getTimeFromDateString helper turns such a string into epoch milliseconds.
 */
package cards.pem.app.domain.model.jsonModel;

import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SendPostcardResponseModel {

    @SerializedName("id")
    private int id;

    @SerializedName("uuid")
    private String uuid;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("front_image")
    private String frontImage;

    @SerializedName("status")
    private int status;

    @SerializedName("status_message")
    private String statusMessage;

    @SerializedName("signature_image")
    private String signatureImage;

    @SerializedName("signature_x")
    private int signatureX;

    @SerializedName("signature_y")
    private int signatureY;

    @SerializedName("signature_width")
    private int signatureWidth;

    @SerializedName("signature_height")
    private int signatureHeight;

    @SerializedName("is_address_validated")
    private boolean isAddressValidated;

    @SerializedName("recipient")
    private String recipient;

    @SerializedName("address")
    private String address;

    @SerializedName("address_l2")
    private String address2;

    @SerializedName("city")
    private String city;

    @SerializedName("zip_code")
    private String zipCode;

    @SerializedName("region")
    private String region;

    @SerializedName("province")
    private String province;

    @SerializedName("country")
    private String country;

    @SerializedName("country_code")
    private String countryCode;

    /**
     * Kept as the server sent it; pass it to getTimeFromDateString for a numeric time.
     */
    @SerializedName("creation_date")
    private String creationDate;

    @SerializedName("last_update")
    private String lastUpdate;

    @SerializedName("printing_date")
    private String printingDate;

    @SerializedName("dispatch_date")
    private String dispatchDate;

    @SerializedName("coins_amount")
    private int coinsAmount;

    @SerializedName("text_message")
    private String textMessage;

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getFrontImage() {
        return frontImage;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getSignatureImage() {
        return signatureImage;
    }

    public int getSignatureX() {
        return signatureX;
    }

    public int getSignatureY() {
        return signatureY;
    }

    public int getSignatureWidth() {
        return signatureWidth;
    }

    public int getSignatureHeight() {
        return signatureHeight;
    }

    public boolean isAddressValidated() {
        return isAddressValidated;
    }

    public String getRecipient() {
        return recipient;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getRegion() {
        return region;
    }

    public String getProvince() {
        return province;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getPrintingDate() {
        return printingDate;
    }

    public String getDispatchDate() {
        return dispatchDate;
    }

    public int getCoinsAmount() {
        return coinsAmount;
    }

    public String getTextMessage() {
        return textMessage;
    }

    /**
     * Parses text shaped like yyyy-MM-dd'T'HH:mm:ss in the default time zone and returns
     * milliseconds since the epoch. It returns null when parsing fails for any reason, including a
     * null argument, so callers must check before unboxing.
     */
    public static Long getTimeFromDateString(String dateString){
        try{
            // A new formatter per call avoids sharing a SimpleDateFormat, which is not
            // thread-safe. It is lenient by default, so out-of-range fields roll over instead of
            // failing; for example, month 13 becomes January of the next year.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            // parse(String) may stop before the end of the text, so a trailing fraction or zone
            // suffix after the seconds is ignored rather than rejected, and the time is still read
            // in the default zone.
            Date date = format.parse(dateString);
            return date.getTime();
        }catch (Exception e){
            // Only the stack trace is printed; the exception is not rethrown, so the method falls
            // through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
