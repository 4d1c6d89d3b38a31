// Stand-in for the Google Mobile Ads SDK: AdLoader (native ads). loadAd answers on the main thread: a
// stand-in NativeAd to the forNativeAd listener, or onAdFailedToLoad (INVALID_REQUEST) when the ad unit id
// is empty or no native listener was given.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final String adUnitId;
    @Nullable private final NativeAd.OnNativeAdLoadedListener nativeListener;
    private final AdListener adListener;
    @Nullable private final NativeAdOptions options;
    private int pending;

    private AdLoader(Builder b) {
        adUnitId = b.adUnitId;
        nativeListener = b.nativeListener;
        adListener = b.adListener;
        options = b.options;
    }

    public boolean isLoading() {
        return pending > 0;
    }

    public void loadAd(@NonNull AdRequest adRequest) {
        pending++;
        new Handler(Looper.getMainLooper()).post(() -> {
            pending--;
            if (adUnitId == null || adUnitId.trim().isEmpty() || nativeListener == null) {
                adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                        nativeListener == null ? "Invalid request: no native ad listener." : "Invalid request: the ad unit ID is empty.",
                        MobileAds.ERROR_DOMAIN, null, null));
                return;
            }
            // Every valid request gets an ad here; the SDK fetches one over the network, and the
            // load can fail, for example with no fill.
            nativeListener.onNativeAdLoaded(new NativeAd(adListener, options) {});
        });
    }

    public static class Builder {
        private final String adUnitId;
        @Nullable private NativeAd.OnNativeAdLoadedListener nativeListener;
        private AdListener adListener = new AdListener() {};
        @Nullable private NativeAdOptions options;

        public Builder(@NonNull Context context, @NonNull String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @NonNull
        public Builder forNativeAd(@NonNull NativeAd.OnNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        @NonNull
        public Builder withAdListener(@NonNull AdListener listener) {
            adListener = listener;
            return this;
        }

        @NonNull
        public Builder withNativeAdOptions(@NonNull NativeAdOptions nativeAdOptions) {
            options = nativeAdOptions;
            return this;
        }

        @NonNull
        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
