// Stand-in for the TopOn / AnyThink SDK: ATRewardVideoAd. load() posts onRewardedVideoAdLoaded on the main
// thread (onRewardedVideoAdFailed for an empty placement id); show() on a ready ad posts
// onRewardedVideoAdPlayStart, onRewardedVideoAdPlayEnd, onReward, then onRewardedVideoAdClosed, and the ad
// is no longer ready. The listener is read when each event is delivered.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        main.post(() -> {
            ATRewardVideoListener l = listener;
            if (placementId == null || placementId.trim().isEmpty()) {
                if (l != null) l.onRewardedVideoAdFailed(new AdError("2002", "Invalid placement id"));
                return;
            }
            ready = true;
            if (l != null) l.onRewardedVideoAdLoaded();
        });
    }

    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        final ATAdInfo info = new ATAdInfo(placementId, "RewardedVideo");
        main.post(() -> {
            ATRewardVideoListener l = listener;
            if (l != null) l.onRewardedVideoAdPlayStart(info);
        });
        main.post(() -> {
            ATRewardVideoListener l = listener;
            if (l != null) {
                l.onRewardedVideoAdPlayEnd(info);
                l.onReward(info);
            }
        });
        main.post(() -> {
            ATRewardVideoListener l = listener;
            if (l != null) l.onRewardedVideoAdClosed(info);
        });
    }
}
