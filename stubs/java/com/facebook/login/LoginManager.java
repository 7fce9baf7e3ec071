// Stand-in written for this project for the Facebook SDK (sign-in and analytics), which is not
// rebuilt here. No dialog is shown: logging in signs the device in as a local stand-in identity,
// "fb-standin-" plus an id made once with UUID and kept in SharedPreferences
// ("facebook_standin", key "id"). The stand-in server accepts any such token as that identity.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    /**
     * The last callback registered answers the next login, since no host result tells the
     * CallbackManagers apart here.
     */
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        logIn(fragment.requireContext());
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity);
    }

    private void logIn(Context context) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences("facebook_standin", Context.MODE_PRIVATE);
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).apply();
        }
        AccessToken accessToken = new AccessToken("fb-standin-" + id);
        AccessToken.setCurrentAccessToken(accessToken);
        FacebookCallback<LoginResult> target = callback;
        new Handler(Looper.getMainLooper()).post(() -> target.onSuccess(new LoginResult(accessToken)));
    }
}
