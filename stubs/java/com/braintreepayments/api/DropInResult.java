// Stand-in written for this project for the Braintree Drop-in billing service, which is not
// rebuilt here. The stand-in client never makes one; test code may build one and hand it to a
// listener itself.
package com.braintreepayments.api;

public class DropInResult {

    private final PaymentMethodNonce paymentMethodNonce;

    public DropInResult(PaymentMethodNonce paymentMethodNonce) {
        this.paymentMethodNonce = paymentMethodNonce;
    }

    public PaymentMethodNonce getPaymentMethodNonce() {
        return paymentMethodNonce;
    }
}
