/*
 * Pulls the uppercased country code from a response's nested "address" object.
 */
package cards.pem.app.domain.model.jsonModel;

import com.google.gson.annotations.SerializedName;

public class NominatimResponseModel {

    @SerializedName("address")
    private NominatimAddress address;

    /**
     * Throws NullPointerException if "address" or "country_code" was absent; uppercasing uses the
     * default locale.
     */
    public String getCountryCode(){
        return address.getCountryCode();
    }



    private class NominatimAddress{

        @SerializedName("country_code")
        private String countryCode;

        String getCountryCode() {
            return countryCode.toUpperCase();
        }
    }
}
