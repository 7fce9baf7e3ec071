// Stand-in written for this project for the Braintree Drop-in billing service, which is not
// rebuilt here. The stand-in only ever calls onDropInFailure.
package com.braintreepayments.api;

public interface DropInListener {

    void onDropInSuccess(DropInResult dropInResult);

    void onDropInFailure(Exception error);
}
