// Stand-in written for this project for the Facebook SDK (sign-in and analytics), which is not
// rebuilt here. No activity is started, so this request code never comes back.
package com.facebook;

public class FacebookSdk {

    public static int getCallbackRequestCodeOffset() {
        return 0xface;
    }
}
