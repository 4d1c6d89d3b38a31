/*
 * Lets a listener override only the MAX rewarded callbacks it handles, such as onUserRewarded or
 * onAdLoadFailed, while the rest stay empty.
 */
package adlistener

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

/** A MAX rewarded-ad listener whose callbacks do nothing unless overridden. */
interface RewardedAdListener : MaxRewardedAdListener {
    override fun onAdLoaded(ad: MaxAd) {}
    /**
     * A failed load has no MaxAd, so this callback gets the unit id instead.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
    override fun onAdDisplayed(ad: MaxAd) {}
    override fun onAdHidden(ad: MaxAd) {}
    override fun onAdClicked(ad: MaxAd) {}
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
    override fun onRewardedVideoStarted(ad: MaxAd) {}
    override fun onRewardedVideoCompleted(ad: MaxAd) {}
    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {}
}
