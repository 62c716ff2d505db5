// Stand-in for Firebase Instance ID (not served by any registry here): only what this app calls.
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Push token of this install: a random one made on first use and kept in the app's preferences
 * (file "firebase_iid"), so it stays the same across restarts.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token != null) return token;
        SharedPreferences prefs = prefs();
        token = prefs == null ? null : prefs.getString("token", null);
        if (token == null) {
            // Never null here, unlike the library, whose server-issued token can be null at first.
            token = UUID.randomUUID().toString().replace("-", "");
            if (prefs != null) prefs.edit().putString("token", token).apply();
        }
        return token;
    }

    /** getInstance() takes no Context, so the running Application is looked up; null if none. */
    private static SharedPreferences prefs() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return app == null ? null : app.getSharedPreferences("firebase_iid", Context.MODE_PRIVATE);
        } catch (Exception e) {
            return null;
        }
    }
}
