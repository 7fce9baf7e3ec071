/*
 * Turns a Braintree payment method nonce into a Gson-annotated object whose fields serialize under
 * the given JSON keys. The constructor copies the nonce string, then branches on the nonce's
 * runtime type. A card nonce fills details with the card type and last digits, and fills binData
 * with the issuer flags. A PayPal account nonce puts the payer's account data into binData and a
 * placeholder into details. The two holder classes are inner classes, so they are built only
 * through an enclosing instance, here from its constructor.
 */
package cards.pem.app.model;

import com.braintreepayments.api.BinData;
import com.braintreepayments.api.CardNonce;
import com.braintreepayments.api.PayPalAccountNonce;
import com.braintreepayments.api.PaymentMethodNonce;
import com.google.gson.annotations.SerializedName;

public class BraintreeConverterModel {

    @SerializedName("nonce")
    private String nonce;

    @SerializedName("type")
    private String type;

    @SerializedName("description")
    private String description;

    @SerializedName("details")
    private DetailsConverterModel details;

    @SerializedName("binData")
    private BinDataConverterModel binData;

    /**
     * type starts empty and description is fixed to the literal text "description". A nonce that
     * is neither a card nor a PayPal account keeps the empty type and leaves details and binData
     * null.
     */
    public BraintreeConverterModel(PaymentMethodNonce paymentMethodNonce) {
        this.nonce = paymentMethodNonce.getString();
        this.type = "";
        this.description = "description";

        //info about card
        if(paymentMethodNonce instanceof CardNonce){
            CardNonce cardNonce = (CardNonce) paymentMethodNonce;
            this.details = new DetailsConverterModel(cardNonce);
            // The BIN constructor calls every getter on the object it receives, so this path needs
            // the card nonce to carry BIN data.
            this.binData = new BinDataConverterModel(cardNonce.getBinData());
            this.type = cardNonce.getCardType();
        } else if(paymentMethodNonce instanceof PayPalAccountNonce) {
            //info about paypal
            PayPalAccountNonce payPalAccountNonce = (PayPalAccountNonce) paymentMethodNonce;
            // For PayPal, the payer fields go into the binData object, so a JSON reader finds
            // email, names and addresses under the "binData" key rather than "details".
            this.binData =  new BinDataConverterModel(payPalAccountNonce);
            this.details = new DetailsConverterModel();
            this.type = "PayPal";
        }
    }

    //infos about card or paypal
    class DetailsConverterModel {
        /**
         * otherInfo is set only by the no-argument constructor, and the card constructor leaves it
         * null. Gson skips null fields by default, so each path serializes only its own group.
         */
        @SerializedName("otherInfo")
        String otherInfo;

        //card
        @SerializedName("cardType")
        String cardType;

        @SerializedName("lastFour")
        String lastFour;

        @SerializedName("lastTwo")
        String lastTwo;

        DetailsConverterModel(CardNonce cardNonce) {
            this.cardType = cardNonce.getCardType();
            this.lastFour = cardNonce.getLastFour();
            this.lastTwo = cardNonce.getLastTwo();
        }

        //paypal
        public DetailsConverterModel() {
            this.otherInfo = "no info";
        }
    }

    //info about bin or paypal account
    class BinDataConverterModel {
        /**
         * Each instance fills only one group. The card constructor sets the nine BIN fields and
         * the PayPal constructor sets the eight payer fields, leaving the other group null.
         */
        @SerializedName("prepaid")
        String prepaid;

        @SerializedName("healthcare")
        String healthcare;

        @SerializedName("debit")
        String debit;

        @SerializedName("durbinRegulated")
        String durbinRegulated;

        @SerializedName("commercial")
        String commercial;

        @SerializedName("payroll")
        String payroll;

        @SerializedName("issuingBank")
        String issuingBank;

        @SerializedName("countryOfIssuance")
        String countryOfIssuance;

        @SerializedName("productId")
        String productId;

        @SerializedName("billingAddress")
        String billingAddress;

        @SerializedName("clientMetadataId")
        String clientMetadataId;

        @SerializedName("email")
        String email;

        @SerializedName("firstName")
        String firstName;

        @SerializedName("lastName")
        String lastName;

        @SerializedName("payerId")
        String payerId;

        @SerializedName("phone")
        String phone;

        @SerializedName("shippingAddress")
        String shippingAddress;

        //card
        BinDataConverterModel(BinData binData) {
            this.prepaid = binData.getPrepaid();
            this.healthcare = binData.getHealthcare();
            this.debit = binData.getDebit();
            this.durbinRegulated = binData.getDurbinRegulated();
            this.commercial = binData.getCommercial();
            this.payroll = binData.getPayroll();
            this.issuingBank = binData.getIssuingBank();
            this.countryOfIssuance = binData.getCountryOfIssuance();
            this.productId = binData.getProductId();
        }

        //paypal
        BinDataConverterModel(PayPalAccountNonce payPalAccountNonce) {
            // Both address objects are flattened with toString, so their JSON value is a single
            // string in whatever form the address class prints, not a nested object.
            this.billingAddress = payPalAccountNonce.getBillingAddress().toString();
            this.clientMetadataId = payPalAccountNonce.getClientMetadataId();
            this.email = payPalAccountNonce.getEmail();
            this.firstName = payPalAccountNonce.getFirstName();
            this.lastName = payPalAccountNonce.getLastName();
            this.payerId = payPalAccountNonce.getPayerId();
            this.phone = payPalAccountNonce.getPhone();
            this.shippingAddress = payPalAccountNonce.getShippingAddress().toString();
        }
    }

}
