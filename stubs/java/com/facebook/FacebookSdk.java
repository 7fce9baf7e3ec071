// Stand-in written for this project for the Facebook SDK (sign-in and analytics), which is not
// rebuilt here. The stand-in sign-in returns its result to the host under this request code.
package com.facebook;

public class FacebookSdk {

    public static int getCallbackRequestCodeOffset() {
        return 0xface;
    }
}
