// Stand-in for the Google Mobile Ads SDK: AdView (a banner). A plain, empty FrameLayout: loadAd reports
// onAdLoaded on the main thread (or onAdFailedToLoad when the ad unit id or size is missing), and the first
// time a loaded banner is attached to a window it reports onAdImpression.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    @Nullable private AdSize adSize;
    @Nullable private String adUnitId;
    @NonNull private AdListener adListener = new AdListener() {};
    @Nullable private OnPaidEventListener onPaidEventListener;
    @Nullable private ResponseInfo responseInfo;
    private boolean loading;
    private boolean loaded;
    private boolean impressionReported;
    private boolean destroyed;

    public AdView(@NonNull Context context) {
        super(context);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdSize getAdSize() { return adSize; }

    public void setAdSize(@NonNull AdSize adSize) { this.adSize = adSize; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(@NonNull String adUnitId) { this.adUnitId = adUnitId; }

    @NonNull public AdListener getAdListener() { return adListener; }

    public void setAdListener(@NonNull AdListener listener) {
        adListener = listener;
    }

    @Nullable public OnPaidEventListener getOnPaidEventListener() { return onPaidEventListener; }

    public void setOnPaidEventListener(@Nullable OnPaidEventListener listener) { onPaidEventListener = listener; }

    @Nullable public ResponseInfo getResponseInfo() { return responseInfo; }

    public boolean isLoading() { return loading; }

    public void loadAd(@NonNull AdRequest adRequest) {
        loading = true;
        main.post(() -> {
            loading = false;
            if (destroyed) return;
            if (adUnitId == null || adUnitId.trim().isEmpty() || adSize == null) {
                adListener.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                        "The ad size and ad unit ID must be set before loadAd is called.",
                        MobileAds.ERROR_DOMAIN, null, null));
                return;
            }
            // Any request with an ad unit id and a size succeeds here and nothing is drawn; the
            // SDK fetches a creative, and the load can fail, for example with no fill.
            loaded = true;
            impressionReported = false;
            responseInfo = new ResponseInfo();
            adListener.onAdLoaded();
            reportImpressionIfShown();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        main.post(this::reportImpressionIfShown);
    }

    private void reportImpressionIfShown() {
        if (loaded && !impressionReported && !destroyed && isAttachedToWindow()) {
            impressionReported = true;
            adListener.onAdImpression();
        }
    }

    /**
     * Pause and resume do nothing here; the SDK pauses and resumes the banner's extra processing.
     */
    public void pause() {}

    public void resume() {}

    public void destroy() {
        destroyed = true;
        loaded = false;
        removeAllViews();
    }
}
