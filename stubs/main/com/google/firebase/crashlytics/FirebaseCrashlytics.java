// Stand-in for com.google.firebase.crashlytics.FirebaseCrashlytics (firebase-crashlytics, crash
// reporting, an outside service). The served package needs a FirebaseApp configured from Google
// services, which this host has none of; this keeps the one member the app calls and logs it.
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "recordException", throwable);
    }
}
