// Stand-in written for this project for the Braintree Drop-in billing service, which is not
// rebuilt here. The stand-in client reports every launch with this: the payment was not made.
package com.braintreepayments.api;

public class UserCanceledException extends Exception {

    public UserCanceledException(String message) {
        super(message);
    }
}
