// Stand-in for the AppLovin MAX SDK: MaxNativeAdLoader. loadAd answers on the main thread: the given
// MaxNativeAdView (or a small template view) filled with the stand-in ad's title, body and call to action,
// or onNativeAdLoadFailed for an empty ad unit id. The listener is read when the answer is delivered.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import com.applovin.impl.FullscreenMaxAdStandIn;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) { this.listener = listener; }

    public void setRevenueListener(MaxAdRevenueListener listener) { revenueListener = listener; }

    public void loadAd() {
        loadAd(null);
    }

    public void loadAd(final MaxNativeAdView view) {
        FullscreenMaxAdStandIn.MAIN.post(() -> {
            MaxNativeAdListener l = listener;
            if (destroyed || l == null) return;
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                l.onNativeAdLoadFailed(String.valueOf(adUnitId), FullscreenMaxAdStandIn.error(-1, "Invalid ad unit ID"));
                return;
            }
            MaxNativeAdView target = view != null ? view : new MaxNativeAdView("small_template_1", context);
            target.fill("Stand-in ad", "An ad served by the stand-in for the AppLovin MAX SDK.", "Open");
            l.onNativeAdLoaded(target, FullscreenMaxAdStandIn.ad(adUnitId, MaxAdFormat.NATIVE));
        });
    }

    public void destroy(MaxAd ad) {}

    public void destroy() {
        destroyed = true;
        listener = null;
        revenueListener = null;
    }
}
