// Stand-in written for this project for the Facebook SDK (sign-in and analytics), which is not
// rebuilt here. No dialog is shown: logging in signs the device in as a local stand-in identity,
// "fb-standin-" plus an id made once with UUID and kept in SharedPreferences
// ("facebook_standin", key "id"). The stand-in server accepts any such token as that identity.
// As with a sign-in activity, the result reaches the host's onActivityResult, whose
// CallbackManager hands it to the callback registered with it.
package com.facebook.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private final Map<CallbackManager, FacebookCallback<LoginResult>> callbacks = new WeakHashMap<>();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbacks.put(callbackManager, callback);
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        Intent data = logIn(fragment.requireContext());
        new Handler(Looper.getMainLooper()).post(() ->
                fragment.onActivityResult(FacebookSdk.getCallbackRequestCodeOffset(), Activity.RESULT_OK, data));
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent data = logIn(activity);
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, FacebookSdk.getCallbackRequestCodeOffset(), Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Called by CallbackManager.onActivityResult: answers the callback registered with it. */
    public boolean onActivityResult(CallbackManager callbackManager, Intent data) {
        FacebookCallback<LoginResult> callback = callbacks.get(callbackManager);
        if (callback == null || data == null || data.getStringExtra("token") == null) {
            return false;
        }
        callback.onSuccess(new LoginResult(new AccessToken(data.getStringExtra("token"))));
        return true;
    }

    private Intent logIn(Context context) {
        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences("facebook_standin", Context.MODE_PRIVATE);
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).apply();
        }
        return new Intent().putExtra("token", "fb-standin-" + id);
    }
}
