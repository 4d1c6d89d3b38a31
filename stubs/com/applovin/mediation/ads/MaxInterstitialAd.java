// Stand-in for the AppLovin MAX SDK: MaxInterstitialAd (loads on the main thread, shows once and hides;
// see impl/FullscreenMaxAdStandIn).
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.impl.FullscreenMaxAdStandIn;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxInterstitialAd {
    private final FullscreenMaxAdStandIn ad;

    /**
     * The activity is dropped in this stub; the SDK shows the ad over it.
     */
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        ad = new FullscreenMaxAdStandIn(adUnitId, MaxAdFormat.INTERSTITIAL);
    }

    public MaxInterstitialAd(String adUnitId) {
        this(adUnitId, null);
    }

    public String getAdUnitId() { return ad.getAdUnitId(); }

    public void setListener(MaxAdListener listener) { ad.setListener(listener); }

    public void setRevenueListener(MaxAdRevenueListener listener) { ad.setRevenueListener(listener); }

    public void loadAd() { ad.loadAd(); }

    public boolean isReady() { return ad.isReady(); }

    public void showAd() { ad.showAd(); }

    public void showAd(Activity activity) { ad.showAd(); }

    public void destroy() { ad.destroy(); }
}
