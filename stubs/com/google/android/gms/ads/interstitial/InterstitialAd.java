// Stand-in for the Google Mobile Ads SDK: InterstitialAd (loads on the main thread, shows once and closes;
// see internal/FullScreenAdStandIn).
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.internal.FullScreenAdStandIn;

public abstract class InterstitialAd extends FullScreenAdStandIn {
    InterstitialAd(@NonNull String adUnitId) {
        super(adUnitId);
    }

    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull InterstitialAdLoadCallback loadCallback) {
        answerLoad(adUnitId, loadCallback, new InterstitialAd(adUnitId) {});
    }

    public void show(@NonNull Activity activity) {
        present(activity, null);
    }
}
