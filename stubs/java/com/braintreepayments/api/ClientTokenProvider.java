// Stand-in written for this project for the Braintree Drop-in billing service, which is not
// rebuilt here. The app supplies its client token through this; the stand-in never asks for it.
package com.braintreepayments.api;

public interface ClientTokenProvider {

    void getClientToken(ClientTokenCallback callback);
}
