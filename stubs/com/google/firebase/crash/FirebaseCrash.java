// Stand-in for Firebase crash reporting, which is not served here: a report is written to the log.
package com.google.firebase.crash;

import android.util.Log;

public final class FirebaseCrash {
    public static void report(Throwable throwable) {
        Log.e("FirebaseCrash", "crash reported", throwable);
    }
}
