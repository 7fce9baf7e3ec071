/*
 * Holds a purchasable coin package copied from a response model and passed between Android
 * components as a Parcelable. Prices are kept per unit, and each price getter multiplies by the
 * quantity the caller asks for. An optional discounted unit price, set after construction,
 * replaces the base price whenever it is zero or more. The Parcel constructor and writeToParcel
 * walk the same field sequence with discountedPrice last, so a discount set before parcelling
 * survives the round trip.
 */
package cards.pem.app.model;

import android.os.Parcel;
import android.os.Parcelable;

import cards.pem.app.domain.model.jsonModel.CoinPackageResponseModel;

public class CoinPackageModel implements Parcelable {

    private String packageName;
    private int packageCoin;
    private double packagePrice;
    /**
     * -1 marks "no discount". Any value of 0 or more, including 0, is treated as a discounted unit
     * price.
     */
    private double discountedPrice = -1;
    private double packageOldPrice;
    private String packageCurrency;
    private int productId;
    private boolean mandatoryPromoCode;
    private int minQuantity;
    private int maxQuantity;
    private int adwStatusType;
    private String description;
    private boolean isCharity;
    private String imageUrl;
    private String expireDate;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering either side shifts
     * every later value.
     */
    protected CoinPackageModel(Parcel in) {
        packageName = in.readString();
        packageCoin = in.readInt();
        packagePrice = in.readDouble();
        packageOldPrice = in.readDouble();
        packageCurrency = in.readString();
        productId = in.readInt();
        minQuantity = in.readInt();
        maxQuantity = in.readInt();
        adwStatusType = in.readInt();
        mandatoryPromoCode = in.readByte() != 0;
        description = in.readString();
        isCharity = in.readByte() != 0;
        imageUrl = in.readString();
        expireDate = in.readString();
        discountedPrice = in.readDouble();
    }

    /**
     * discountedPrice is not set here, so a new package keeps the -1 marker until
     * setPriceDiscounted is called.
     */
    public CoinPackageModel(CoinPackageResponseModel coinPackageResponseModel) {
        this.packageName = coinPackageResponseModel.getPackageName();
        this.packageCoin = coinPackageResponseModel.getPackageCoins();
        this.packagePrice = coinPackageResponseModel.getPackagePrice();
        this.packageOldPrice = coinPackageResponseModel.getPackageOldPrice();
        this.packageCurrency = coinPackageResponseModel.getPackageCurrency();
        this.productId= coinPackageResponseModel.getPackageId();
        this.minQuantity = coinPackageResponseModel.getMinQuantity();
        this.maxQuantity = coinPackageResponseModel.getMaxQuantity();
        this.mandatoryPromoCode = coinPackageResponseModel.getMandatoryVoucher();
        this.adwStatusType = coinPackageResponseModel.getAdwStatusType();
        this.description = coinPackageResponseModel.getDescription();
        this.isCharity = coinPackageResponseModel.isCharity();
        this.imageUrl = coinPackageResponseModel.getImageUrl();
        this.expireDate = coinPackageResponseModel.getExpiredDate();
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPackageCoin() {
        return packageCoin;
    }

    public double getPackagePrice(int packageQuantity) {
        // Scales the unit price in double arithmetic. For example, 4.99 times 3 gives about 14.97,
        // and the result is not necessarily exact.
        return packagePrice * packageQuantity;
    }

    public double getDiscountedPrice(int packageQuantity) {
        // Picks the discount only when it is non-negative. Example: with packagePrice 5.0 and no
        // discount, quantity 2 gives 10.0. After setPriceDiscounted(3.5), the same call gives 7.0,
        // and after setPriceDiscounted(0) it gives 0.
        return (this.discountedPrice >= 0 ? this.discountedPrice : this.packagePrice) * packageQuantity;
    }

    /**
     * No range check is made. A negative argument makes getDiscountedPrice fall back to the plain
     * unit price.
     */
    public void setPriceDiscounted(double discountedPrice) {
        this.discountedPrice = discountedPrice;
    }

    public double getPackageOldPrice(int packageQuantity) {
        return packageOldPrice * packageQuantity;
    }

    public String getPackageCurrency() {
        // Returns the euro sign as a constant. The packageCurrency field copied from the response
        // is not consulted here and is only carried through the parcel.
        return "\u20ac";
    }

    public int getProductId() {
        return productId;
    }

    public boolean isMandatoryPromoCode() {
        return mandatoryPromoCode;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public boolean acceptPromoCode() {
        // Any nonzero adwStatusType accepts a promo code, so a package for which canBeFree is
        // true, value 3, also accepts one.
        return adwStatusType != 0;
    }

    public boolean canBeFree() {
        return adwStatusType == 3;
    }

    public boolean isCharity() {
        return isCharity;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeInt(packageCoin);
        dest.writeDouble(packagePrice);
        dest.writeDouble(packageOldPrice);
        dest.writeString(packageCurrency);
        dest.writeInt(productId);
        dest.writeInt(minQuantity);
        dest.writeInt(maxQuantity);
        dest.writeInt(adwStatusType);
        // Booleans travel as one byte, 1 or 0, and the reading constructor turns any nonzero byte
        // back into true.
        dest.writeByte((byte) (mandatoryPromoCode ? 1 : 0));
        dest.writeString(description);
        dest.writeByte((byte) (isCharity ? 1 : 0));
        dest.writeString(imageUrl);
        dest.writeString(expireDate);
        dest.writeDouble(discountedPrice);
    }

    /**
     * Android rebuilds parcelled packages through this static CREATOR, which delegates to the
     * Parcel constructor.
     */
    public static final Creator<CoinPackageModel> CREATOR = new Creator<CoinPackageModel>() {
        @Override
        public CoinPackageModel createFromParcel(Parcel in) {
            return new CoinPackageModel(in);
        }

        @Override
        public CoinPackageModel[] newArray(int size) {
            return new CoinPackageModel[size];
        }
    };
}
