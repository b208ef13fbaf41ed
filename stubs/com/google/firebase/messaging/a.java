// Stand-in for Firebase messaging, which is not served here: a topic subscription is written to the log.
package com.google.firebase.messaging;

import android.util.Log;

public final class a {
    private static a instance;

    public static synchronized a a() {
        if (instance == null) {
            instance = new a();
        }
        return instance;
    }

    public static void a(String topic) {
        Log.i("FirebaseMessaging", "subscribed to " + topic);
    }
}
