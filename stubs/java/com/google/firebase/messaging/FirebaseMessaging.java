// Stand-in written for this project for Firebase Cloud Messaging (push), which is not rebuilt
// here. No push reaches the device: getToken answers a token made on the device once with UUID
// and kept in SharedPreferences ("firebase_standin", key "token"), and topics are not sent anywhere.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import cards.pem.app.PEMApplication;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        SharedPreferences preferences = PEMApplication.getPEMApplicationContext()
                .getSharedPreferences("firebase_standin", Context.MODE_PRIVATE);
        String token = preferences.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString("token", token).apply();
        }
        return Tasks.forResult(token);
    }

    public Task<Void> subscribeToTopic(String topic) {
        return Tasks.forResult(null);
    }
}
