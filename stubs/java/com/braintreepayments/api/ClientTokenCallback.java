// Stand-in written for this project for the Braintree Drop-in billing service, which is not
// rebuilt here. Receives the client token; the stand-in reads nothing from it.
package com.braintreepayments.api;

public interface ClientTokenCallback {

    void onSuccess(String clientToken);
}
