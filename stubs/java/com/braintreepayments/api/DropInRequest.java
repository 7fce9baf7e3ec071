// Stand-in written for this project for the Braintree Drop-in billing service, which is not
// rebuilt here. Only holds the request; nothing is sent.
package com.braintreepayments.api;

public class DropInRequest {

    private ThreeDSecureRequest threeDSecureRequest;

    public void setThreeDSecureRequest(ThreeDSecureRequest threeDSecureRequest) {
        this.threeDSecureRequest = threeDSecureRequest;
    }
}
