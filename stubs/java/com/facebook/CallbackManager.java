// Stand-in written for this project for the Facebook SDK (sign-in and analytics), which is not
// rebuilt here. LoginManager answers its registered callback directly, without an activity
// result, so onActivityResult has nothing to handle.
package com.facebook;

import android.content.Intent;

public class CallbackManager {

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public static class Factory {

        public static CallbackManager create() {
            return new CallbackManager();
        }
    }
}
