/*
 * Gson model of an error body from the backend; getErrorMessage reduces it to a single message
 * string.
 */
package cards.pem.app.domain.model.jsonModel;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class BackendErrorMessage {

    @SerializedName("error")
    private String error;

    @SerializedName("voucher_code")
    private String errorVoucherCode;

    @SerializedName("quantity")
    private String quantity;

    @SerializedName("client_token")
    private String clientToken;

    @SerializedName("product_id")
    private String productId;

    /**
     * Returns the first non-empty field in the order voucher_code, client_token, quantity,
     * product_id, error. TextUtils.isEmpty treats null and "" alike. For example, quantity "x"
     * with error "y" yields "x", and a body with none of these fields yields "".
     */
    public String getErrorMessage() {
        if (!TextUtils.isEmpty(getErrorVoucherCode())) {
            return getErrorVoucherCode();
        } else if (!TextUtils.isEmpty(getClientToken())) {
            return getClientToken();
        } else if (!TextUtils.isEmpty(getQuantity())) {
            return getQuantity();
        } else if (!TextUtils.isEmpty(getProductId())) {
            return getProductId();
        } else if (!TextUtils.isEmpty(getError())) {
            return getError();
        } else {
            return "";
        }
    }

    public String getError() {
        return error;
    }

    private String getErrorVoucherCode() {
        return errorVoucherCode;
    }


    private String getQuantity() {
        return quantity;
    }

    public String getClientToken() {
        return clientToken;
    }

    private String getProductId() {
        return productId;
    }
}
