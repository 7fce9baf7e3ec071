/*
 * Holds a user balance and a coin value read from JSON by Gson; each stays 0 when its key is
 * absent.
 */
package cards.pem.app.domain.model.jsonModel;

import com.google.gson.annotations.SerializedName;

public class ValidateQrCodeResponseValue {

    @SerializedName("user_balance")
    private int userBalance;

    @SerializedName("coin_value")
    private int coinValue;

    public int getUserBalance() {
        return userBalance;
    }

    public int getCoinValue() {
        return coinValue;
    }
}
