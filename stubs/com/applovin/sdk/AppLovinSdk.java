// Stand-in for the AppLovin MAX SDK: AppLovinSdk. One instance per process; initializeSdk marks the SDK
// initialized and tells its listener on the main thread.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;

    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private final AppLovinSdkConfiguration configuration = new AppLovinSdkConfiguration();
    private volatile boolean initialized;
    private String mediationProvider;

    private AppLovinSdk() {}

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public void setMediationProvider(String provider) { mediationProvider = provider; }

    public String getMediationProvider() { return mediationProvider; }

    public AppLovinSdkSettings getSettings() { return settings; }

    public AppLovinSdkConfiguration getConfiguration() { return configuration; }

    public boolean isInitialized() { return initialized; }

    public void initializeSdk(SdkInitializationListener listener) {
        // Initialized at once, before the listener runs; the SDK becomes initialized only when its
        // asynchronous start-up ends.
        initialized = true;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(configuration));
        }
    }
}
