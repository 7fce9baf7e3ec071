/*
 * Request body for buying a package, serialized by Gson under the keys product_id, quantity and
 * voucher_code.
 */
package cards.pem.app.domain.model.jsonModel;

import com.google.gson.annotations.SerializedName;

/**
 * Коннектор для запросов
 */

public class BuyPackageRequestModel {
    @SerializedName("product_id")
    private int productId;

    @SerializedName("quantity")
    private int quantity;

    @SerializedName("voucher_code")
    private String voucherCode;

    /**
     * The empty constructor leaves both numbers at 0 and the voucher code null.
     */
    public BuyPackageRequestModel() {
    }


    public BuyPackageRequestModel(int productId, int quantity, String voucherCode) {
        this.productId = productId;
        this.quantity = quantity;
        this.voucherCode = voucherCode;
    }
}
