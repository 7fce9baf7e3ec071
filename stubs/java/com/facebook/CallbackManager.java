// Stand-in written for this project for the Facebook SDK (sign-in and analytics), which is not
// rebuilt here. The host hands the stand-in sign-in's activity result to its CallbackManager,
// which answers the callback registered with it through LoginManager.
package com.facebook;

import android.content.Intent;

import com.facebook.login.LoginManager;

public class CallbackManager {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return LoginManager.getInstance().onActivityResult(this, data);
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
