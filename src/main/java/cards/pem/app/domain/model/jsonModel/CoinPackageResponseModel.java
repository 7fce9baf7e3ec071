/*
 * Gson model of one coin package offer. Its only logic is in the two price getters, which depend
 * on whether the server sent a discounted price.
 */
package cards.pem.app.domain.model.jsonModel;

import com.google.gson.annotations.SerializedName;

/**
 * Коннектор для запросов
 */

public class CoinPackageResponseModel {
    @SerializedName("id")
    private int packageId;

    @SerializedName("name")
    private String packageName;

    @SerializedName("price")
    private double packageCost;

    /**
     * A boxed Double, so an absent or null discounted_price stays null and can be told apart from
     * a real discount value.
     */
    @SerializedName("discounted_price")
    private Double packageDiscountedPrice;

    @SerializedName("currency")
    private String packageCurrency;

    @SerializedName("coins")
    private int packageCoins;

    @SerializedName("adw_status_type")
    private int adwStatusType;

    @SerializedName("mandatory_voucher")
    private boolean mandatoryVoucher;

    /**
     * The quantity bounds stay 0 when their keys are absent.
     */
    @SerializedName("min_quantity")
    private int minQuantity;

    @SerializedName("max_quantity")
    private int maxQuantity;

    @SerializedName("description")
    private String description;

    @SerializedName("charity")
    private boolean charity;

    @SerializedName("image")
    private String imageUrl;

    @SerializedName("end_date")
    private String expiredDate;

    public CoinPackageResponseModel() {
    }

    public int getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Returns the undiscounted price only when a discount exists, and 0.0 otherwise. For example,
     * price 10 with discounted price 8 gives 10; with no discount it gives 0.0.
     */
    public double getPackageOldPrice() {
        if (packageDiscountedPrice != null)
            return packageCost;
        else
            return 0.0;
    }

    /**
     * Returns the price to charge: 8 in the example above, or the plain price (10) when no
     * discount was sent.
     */
    public double getPackagePrice() {
        if (packageDiscountedPrice != null)
            return packageDiscountedPrice;
        else
            return packageCost;
    }

    public int getPackageCoins() {
        return packageCoins;
    }

    public String getPackageCurrency() {
        return packageCurrency;
    }

    public int getAdwStatusType() {
        return adwStatusType;
    }

    /**
     * Reads the same field as isMandatoryVoucher.
     */
    public boolean getMandatoryVoucher() {
        return mandatoryVoucher;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public String getDescription() {
        return description;
    }

    public boolean isMandatoryVoucher() {
        return mandatoryVoucher;
    }

    public boolean isCharity() {
        return charity;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getExpiredDate() {
        return expiredDate;
    }
}
