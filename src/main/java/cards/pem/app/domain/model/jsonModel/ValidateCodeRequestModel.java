/*
 * Request body carrying one voucher code that Gson writes under "voucher_code"; the no-arg
 * constructor leaves it null.
 */
package cards.pem.app.domain.model.jsonModel;

import com.google.gson.annotations.SerializedName;

public class ValidateCodeRequestModel {

    @SerializedName("voucher_code")
    private String voucherCode;

    public ValidateCodeRequestModel(){

    }

    public ValidateCodeRequestModel(String voucherCode) {
        this.voucherCode = voucherCode;
    }
}
