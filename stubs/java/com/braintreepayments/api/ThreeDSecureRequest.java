// Stand-in written for this project for the Braintree Drop-in billing service, which is not
// rebuilt here. Only holds the values; no 3-D Secure check is run.
package com.braintreepayments.api;

public class ThreeDSecureRequest {

    private String amount;
    private String email;
    private String versionRequested;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVersionRequested(String versionRequested) {
        this.versionRequested = versionRequested;
    }
}
