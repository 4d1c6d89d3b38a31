// Stand-in for the Google Mobile Ads SDK: not an SDK class. The shared life of the stand-in full-screen ads
// (interstitial, rewarded, rewarded interstitial, app open): load answers on the main thread; a show posts
// onAdShowedFullScreenContent + onAdImpression, then the reward (rewarded kinds), then
// onAdDismissedFullScreenContent. An ad shows once; a second show, or a show on a finishing activity,
// reports onAdFailedToShowFullScreenContent.
package com.google.android.gms.ads.internal;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class FullScreenAdStandIn {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String adUnitId;
    private final ResponseInfo responseInfo = new ResponseInfo();
    @Nullable private FullScreenContentCallback fullScreenContentCallback;
    @Nullable private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    protected FullScreenAdStandIn(@NonNull String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @NonNull
    public String getAdUnitId() {
        return adUnitId;
    }

    @NonNull
    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    @Nullable
    public FullScreenContentCallback getFullScreenContentCallback() {
        return fullScreenContentCallback;
    }

    public void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    @Nullable
    public OnPaidEventListener getOnPaidEventListener() {
        return onPaidEventListener;
    }

    public void setOnPaidEventListener(@Nullable OnPaidEventListener listener) {
        onPaidEventListener = listener;
    }

    /** Answers a load on the main thread: the ad, or INVALID_REQUEST when the ad unit id is empty. */
    protected static <T> void answerLoad(@Nullable String adUnitId, @NonNull AdLoadCallback<T> callback, @NonNull T ad) {
        MAIN.post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                        "Invalid request: the ad unit ID is empty.", MobileAds.ERROR_DOMAIN, null, null));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    /** Shows the ad; {@code reward} (may be null) runs between the show and the dismissal. */
    protected final void present(@Nullable Activity activity, @Nullable Runnable reward) {
        final String problem;
        if (shown) {
            problem = "The ad has already been shown.";
        } else if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            problem = "The ad can not be shown: the activity is missing or finishing.";
        } else {
            problem = null;
        }
        if (problem != null) {
            MAIN.post(() -> {
                FullScreenContentCallback cb = fullScreenContentCallback;
                if (cb != null) {
                    cb.onAdFailedToShowFullScreenContent(new AdError(shown ? 1 : 0, problem, MobileAds.ERROR_DOMAIN));
                }
            });
            return;
        }
        shown = true;
        MAIN.post(() -> {
            FullScreenContentCallback cb = fullScreenContentCallback;
            if (cb != null) {
                cb.onAdShowedFullScreenContent();
                cb.onAdImpression();
            }
        });
        if (reward != null) MAIN.post(reward);
        MAIN.post(() -> {
            FullScreenContentCallback cb = fullScreenContentCallback;
            if (cb != null) cb.onAdDismissedFullScreenContent();
        });
    }
}
