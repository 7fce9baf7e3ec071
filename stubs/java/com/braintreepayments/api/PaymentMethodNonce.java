// Stand-in written for this project for the Braintree Drop-in billing service, which is not
// rebuilt here. A plain value holder; only test code builds nonces.
package com.braintreepayments.api;

public class PaymentMethodNonce {

    private final String string;

    public PaymentMethodNonce(String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }
}
