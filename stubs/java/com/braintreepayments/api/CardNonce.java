// Stand-in written for this project for the Braintree Drop-in billing service, which is not
// rebuilt here. A plain value holder with the card fields the app reads.
package com.braintreepayments.api;

public class CardNonce extends PaymentMethodNonce {

    private final String cardType;
    private final String lastFour;
    private final String lastTwo;
    private final BinData binData;

    public CardNonce(String string, String cardType, String lastFour, String lastTwo, BinData binData) {
        super(string);
        this.cardType = cardType;
        this.lastFour = lastFour;
        this.lastTwo = lastTwo;
        this.binData = binData;
    }

    public String getCardType() {
        return cardType;
    }

    public String getLastFour() {
        return lastFour;
    }

    public String getLastTwo() {
        return lastTwo;
    }

    public BinData getBinData() {
        return binData;
    }
}
