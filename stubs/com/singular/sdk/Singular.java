// Stand-in for the Singular SDK: Singular (attribution and revenue reporting). Sends nothing; reports go to
// Logcat (tag "Singular", verbose) only. The FCM token is kept in memory.
package com.singular.sdk;

import android.content.Context;
import android.util.Log;

public class Singular {
    private static final String TAG = "Singular";
    private static volatile boolean initialized;
    private static volatile String fcmDeviceToken;

    private Singular() {}

    public static boolean init(Context context, SingularConfig config) {
        if (context == null || config == null) return false;
        initialized = true;
        if (config.fcmDeviceToken != null) fcmDeviceToken = config.fcmDeviceToken;
        log("init " + config);
        return true;
    }

    public static void setFCMDeviceToken(String token) {
        fcmDeviceToken = token;
        log("setFCMDeviceToken");
    }

    public static void adRevenue(SingularAdData adData) {
        if (initialized) log("adRevenue " + adData);
    }

    public static boolean revenue(String currency, double amount, Object purchase) {
        if (!initialized) return false;
        log("revenue " + currency + " " + amount + " " + purchase);
        return true;
    }

    private static void log(String message) {
        if (Log.isLoggable(TAG, Log.VERBOSE)) Log.v(TAG, message);
    }
}
