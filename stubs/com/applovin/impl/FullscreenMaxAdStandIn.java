// Stand-in for the AppLovin MAX SDK: not an SDK class. The shared life of the stand-in MAX interstitial and
// rewarded ads: loadAd posts onAdLoaded (or onAdLoadFailed for an empty ad unit id) on the main thread;
// showAd on a ready ad posts onAdDisplayed, then for rewarded ads onRewardedVideoStarted /
// onRewardedVideoCompleted / onUserRewarded, then onAdHidden; a show of an ad that is not ready posts
// onAdDisplayFailed. The listener is read when each event is delivered. Also holds the MaxAd, MaxError and
// MaxReward values of the stand-ins.
package com.applovin.impl;

import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public final class FullscreenMaxAdStandIn {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private final MaxAdFormat format;
    private MaxAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd ad;
    private boolean loading;
    private boolean ready;
    private boolean destroyed;

    public FullscreenMaxAdStandIn(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public String getAdUnitId() { return adUnitId; }

    public void setListener(MaxAdListener listener) { this.listener = listener; }

    /**
     * The stored listener is never called, and destroy clears it. The MAX SDK reports each shown
     * ad's revenue through onAdRevenuePaid, but no revenue event is posted here.
     */
    public void setRevenueListener(MaxAdRevenueListener listener) { revenueListener = listener; }

    public boolean isReady() { return ready && !destroyed; }

    public void loadAd() {
        if (loading || destroyed) return;
        loading = true;
        MAIN.post(() -> {
            loading = false;
            if (destroyed) return;
            MaxAdListener l = listener;
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                if (l != null) l.onAdLoadFailed(String.valueOf(adUnitId), error(-1, "Invalid ad unit ID"));
                return;
            }
            ad = ad(adUnitId, format);
            ready = true;
            if (l != null) l.onAdLoaded(ad);
        });
    }

    public void showAd() {
        final MaxAd shown = ad != null ? ad : ad(adUnitId, format);
        if (!isReady()) {
            MAIN.post(() -> {
                MaxAdListener l = listener;
                if (l != null) l.onAdDisplayFailed(shown, error(-24, "Ad is not ready"));
            });
            return;
        }
        ready = false;
        MAIN.post(() -> {
            MaxAdListener l = listener;
            if (l != null) l.onAdDisplayed(shown);
            if (l instanceof MaxRewardedAdListener) ((MaxRewardedAdListener) l).onRewardedVideoStarted(shown);
        });
        if (format == MaxAdFormat.REWARDED) {
            MAIN.post(() -> {
                MaxAdListener l = listener;
                if (l instanceof MaxRewardedAdListener) {
                    MaxRewardedAdListener r = (MaxRewardedAdListener) l;
                    r.onRewardedVideoCompleted(shown);
                    // Every rewarded show here grants an amount of 1 with the default label, while
                    // the SDK reports the reward set for the ad unit.
                    r.onUserRewarded(shown, reward(1));
                }
            });
        }
        MAIN.post(() -> {
            MaxAdListener l = listener;
            if (l != null) l.onAdHidden(shown);
        });
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
        revenueListener = null;
    }

    public static MaxAd ad(final String adUnitId, final MaxAdFormat format) {
        return new MaxAd() {
            @Override public MaxAdFormat getFormat() { return format; }
            @Override public String getAdUnitId() { return adUnitId; }
            @Override public String getNetworkName() { return "Stand-in"; }
            @Override public double getRevenue() { return 0.0; }
            @Override public String getPlacement() { return null; }
            @Override public String toString() { return "MaxAd{format=" + format.getLabel() + ", adUnitId=" + adUnitId + "}"; }
        };
    }

    public static MaxError error(final int code, final String message) {
        return new MaxError() {
            @Override public int getCode() { return code; }
            @Override public String getMessage() { return message; }
            @Override public String getAdLoadFailureInfo() { return ""; }
            @Override public String toString() { return "MaxError{code=" + code + ", message=\"" + message + "\"}"; }
        };
    }

    public static MaxReward reward(final int amount) {
        return new MaxReward() {
            @Override public String getLabel() { return DEFAULT_LABEL; }
            @Override public int getAmount() { return amount; }
            @Override public String toString() { return "MaxReward{amount=" + amount + "}"; }
        };
    }
}
