// Stand-in for the Google Mobile Ads SDK: MobileAds (SDK start-up and the global request configuration).
// Nothing is fetched; initialize marks the SDK started and tells its listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;
import java.util.Map;

public class MobileAds {
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    private static volatile boolean initialized;
    private static volatile RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {}

    public static void initialize(@NonNull Context context) {
        initialize(context, null);
    }

    /**
     * The context is ignored and nothing is started. The SDK initializes its adapters; this only
     * sets a flag and posts one READY status with zero latency, keyed by this class's name.
     */
    public static void initialize(@NonNull Context context, @Nullable OnInitializationCompleteListener listener) {
        initialized = true;
        if (listener == null) return;
        final AdapterStatus ready = new AdapterStatus() {
            @NonNull @Override public State getInitializationState() { return State.READY; }
            @NonNull @Override public String getDescription() { return "Ready"; }
            @Override public int getLatency() { return 0; }
        };
        final Map<String, AdapterStatus> map = Collections.singletonMap(MobileAds.class.getName(), ready);
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(() -> map));
    }

    public static void setRequestConfiguration(@NonNull RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    @NonNull
    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }
}
