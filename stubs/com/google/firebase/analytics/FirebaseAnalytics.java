// Stand-in for Firebase Analytics: FirebaseAnalytics. Records nothing and sends nothing; events go to
// Logcat (tag "FirebaseAnalytics", verbose) only.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Hands out one lazily made shared instance and ignores the context; logEvent builds its message
 * only when verbose logging is enabled for the tag.
 */
public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";
    private static FirebaseAnalytics instance;

    private FirebaseAnalytics() {}

    @NonNull
    public static synchronized FirebaseAnalytics getInstance(@NonNull Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(@NonNull String name, @Nullable Bundle params) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) Log.v(TAG, "logEvent " + name + " " + params);
    }

    public static class Event {
        public static final String AD_IMPRESSION = "ad_impression";

        protected Event() {}
    }

    public static class Param {
        public static final String AD_FORMAT = "ad_format";
        public static final String AD_PLATFORM = "ad_platform";
        public static final String AD_SOURCE = "ad_source";
        public static final String AD_UNIT_NAME = "ad_unit_name";
        public static final String CURRENCY = "currency";
        public static final String VALUE = "value";

        protected Param() {}
    }
}
