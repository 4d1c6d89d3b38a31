// Stand-in for the TopOn / AnyThink SDK: ATInterstitial. load() posts onInterstitialAdLoaded on the main
// thread (onInterstitialAdLoadFail for an empty placement id); show() on a ready ad posts
// onInterstitialAdShow, onInterstitialAdVideoStart / End, then onInterstitialAdClose, and the ad is no longer
// ready. The listener is read when each event is delivered.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        main.post(() -> {
            ATInterstitialListener l = listener;
            if (placementId == null || placementId.trim().isEmpty()) {
                if (l != null) l.onInterstitialAdLoadFail(new AdError("2002", "Invalid placement id"));
                return;
            }
            ready = true;
            if (l != null) l.onInterstitialAdLoaded();
        });
    }

    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId, "Interstitial");
        main.post(() -> {
            ATInterstitialListener l = listener;
            if (l != null) {
                l.onInterstitialAdShow(info);
                l.onInterstitialAdVideoStart(info);
            }
        });
        main.post(() -> {
            ATInterstitialListener l = listener;
            if (l != null) {
                l.onInterstitialAdVideoEnd(info);
                l.onInterstitialAdClose(info);
            }
        });
    }
}
