// Stand-in for the Google Mobile Ads SDK: AppOpenAd (loads on the main thread, shows once and closes;
// see internal/FullScreenAdStandIn).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.internal.FullScreenAdStandIn;

public abstract class AppOpenAd extends FullScreenAdStandIn {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;
    public static final int APP_OPEN_AD_ORIENTATION_LANDSCAPE = 2;

    AppOpenAd(@NonNull String adUnitId) {
        super(adUnitId);
    }

    /**
     * Context, request and orientation are ignored. Unlike the SDK, nothing is fetched, and the
     * answer depends only on the ad unit ID.
     */
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            int orientation, @NonNull AppOpenAdLoadCallback loadCallback) {
        answerLoad(adUnitId, loadCallback, new AppOpenAd(adUnitId) {});
    }

    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull AppOpenAdLoadCallback loadCallback) {
        load(context, adUnitId, adRequest, APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public void show(@NonNull Activity activity) {
        present(activity, null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {}
}
