// Stand-in for the AppLovin MAX SDK: MaxRewardedAd (one instance per ad unit; loads on the main thread; a
// show displays, rewards through onUserRewarded and hides; see impl/FullscreenMaxAdStandIn).
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.impl.FullscreenMaxAdStandIn;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;
import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final FullscreenMaxAdStandIn ad;

    private MaxRewardedAd(String adUnitId) {
        ad = new FullscreenMaxAdStandIn(adUnitId, MaxAdFormat.REWARDED);
    }

    /**
     * The activity is ignored here and in showAd(Activity); the SDK uses it to show the ad.
     */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd instance = INSTANCES.get(adUnitId);
        if (instance == null) {
            instance = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, instance);
        }
        return instance;
    }

    public static MaxRewardedAd getInstance(String adUnitId) {
        return getInstance(adUnitId, null);
    }

    public String getAdUnitId() { return ad.getAdUnitId(); }

    public void setListener(MaxRewardedAdListener listener) { ad.setListener(listener); }

    public void setRevenueListener(MaxAdRevenueListener listener) { ad.setRevenueListener(listener); }

    public void loadAd() { ad.loadAd(); }

    public boolean isReady() { return ad.isReady(); }

    public void showAd() { ad.showAd(); }

    public void showAd(Activity activity) { ad.showAd(); }

    public void destroy() {
        ad.destroy();
        synchronized (MaxRewardedAd.class) {
            INSTANCES.remove(ad.getAdUnitId());
        }
    }
}
