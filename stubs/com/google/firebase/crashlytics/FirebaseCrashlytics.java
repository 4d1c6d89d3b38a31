// Stand-in for Firebase Crashlytics: FirebaseCrashlytics. Records nothing and sends nothing; keys and
// exceptions go to Logcat (tag "FirebaseCrashlytics", verbose) only.
package com.google.firebase.crashlytics;

import android.util.Log;
import androidx.annotation.NonNull;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {}

    @NonNull
    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(@NonNull String key, boolean value) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) Log.v(TAG, "setCustomKey " + key + "=" + value);
    }

    public void setCustomKey(@NonNull String key, @NonNull String value) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) Log.v(TAG, "setCustomKey " + key + "=" + value);
    }

    public void recordException(@NonNull Throwable throwable) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) Log.v(TAG, "recordException", throwable);
    }
}
