// Stand-in written for this project for the Braintree Drop-in billing service, which is not
// rebuilt here. It opens no payment UI and takes no payment: launchDropIn always answers
// unpaid, as a user who closed the Drop-in would.
package com.braintreepayments.api;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public class DropInClient {

    private DropInListener listener;

    public DropInClient(Fragment fragment, ClientTokenProvider clientTokenProvider) {
    }

    public void setListener(DropInListener listener) {
        this.listener = listener;
    }

    /**
     * Posts onDropInFailure with a UserCanceledException to the main thread, later, as the UI
     * would. Never reports a paid result.
     */
    public void launchDropIn(DropInRequest request) {
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onDropInFailure(new UserCanceledException("User canceled DropIn.")));
    }
}
