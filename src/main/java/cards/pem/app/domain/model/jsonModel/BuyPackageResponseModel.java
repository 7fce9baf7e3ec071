/*
 * Read-only Gson model of the purchase response: Gson fills the fields from the JSON keys in the
 * annotations, and the class exposes them only through getters, with no setters or logic.
 */
package cards.pem.app.domain.model.jsonModel;

import com.google.gson.annotations.SerializedName;

/**
 * Коннектор для запросов
 */

public class BuyPackageResponseModel {
    /**
     * The order's identifier arrives under the key "uuid".
     */
    @SerializedName("uuid")
    private String orderUuid;

    @SerializedName("status")
    private int status;

    @SerializedName("type")
    private int type;

    @SerializedName("exporation_time")
    private String expirationTime;

    @SerializedName("creation_date")
    private String creationDate;

    @SerializedName("last_update")
    private String lastUpdate;

    @SerializedName("product_name")
    private String productName;

    /**
     * The coin count arrives under the key "count_coins".
     */
    @SerializedName("count_coins")
    private int coins;

    /**
     * The "product" key is kept as a string here, although the request model sends the product id
     * as an int.
     */
    @SerializedName("product")
    private String productId;

    /**
     * Both prices are primitives, so a missing key leaves 0.0 rather than null, unlike the boxed
     * discounted price in CoinPackageResponseModel.
     */
    @SerializedName("price")
    private double price;

    @SerializedName("discounted_price")
    private double discountedPrice;

    @SerializedName("currency")
    private String currency;

    @SerializedName("voucher_code")
    private String voucherCode;

    @SerializedName("voucher_name")
    private String voucherName;

    /**
     * Stays false when the key is absent.
     */
    @SerializedName("requested_payment")
    private boolean requestedPayment;

    @SerializedName("client_token")
    private String clientToken;

    @SerializedName("user_balance")
    private int userBalance;

    /**
     * Gson creates instances through this constructor, so fields that are missing from the JSON
     * keep their Java defaults.
     */
    public BuyPackageResponseModel() {
    }


    public String getOrderUuid() {
        return orderUuid;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public String getProductName() {
        return productName;
    }

    public int getCoins() {
        return coins;
    }

    public String getProductId() {
        return productId;
    }

    public double getPrice() {
        return price;
    }

    public double getDiscountedPrice() {
        return discountedPrice;
    }

    public String getCurrency() {
        return currency;
    }

    public String getVoucherCode() {
        return voucherCode;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public boolean isRequestedPayment() {
        return requestedPayment;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getClientToken() {
        return clientToken;
    }

    public int getUserBalance() {
        return userBalance;
    }
}
