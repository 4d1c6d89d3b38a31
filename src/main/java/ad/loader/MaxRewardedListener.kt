/*
 * Bridges MAX rewarded-ad callbacks into the loader: load results complete the shared deferred
 * that a timeout task awaits, and display, hide and reward events are forwarded to loader.listener
 * along with loader.oid and loader.adSlot. A display failure is forwarded as onAdClosed, the same
 * event used when the ad is hidden.
 */
package ad.loader

import android.util.Log
import app.debug.DebugFlags
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import kotlinx.coroutines.CompletableDeferred

internal class MaxRewardedListener(
    private val callback: CompletableDeferred<Unit?>,
    private val rewardedAd: MaxRewardedAd,
    private val loader: AdLoaderImpl,
) : MaxRewardedAdListener {

    override fun onAdClicked(ad: MaxAd) {
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        if (DebugFlags.adLogEnabled) {
            Log.e("AdLib","${loader.oid} ${loader.adSlot.adUnitId} priority ${loader.adSlot.priority} onAdFailedToShowFullScreenContent $error")
        }
        loader.listener.onAdClosed(loader.oid)

    }

    override fun onAdDisplayed(ad: MaxAd) {
        if (DebugFlags.adLogEnabled) Log.e("AdLib","${loader.oid} ${loader.adSlot.adUnitId} priority ${loader.adSlot.priority} onAdOpened")
        loader.listener.onAdOpened(loader.oid, loader.adSlot)
    }

    override fun onAdHidden(ad: MaxAd) {
        if (DebugFlags.adLogEnabled) Log.e("AdLib","${loader.oid} ${loader.adSlot.adUnitId} priority ${loader.adSlot.priority} onAdClosed")
        loader.listener.onAdClosed(loader.oid)

    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // Completing exceptionally makes the pending callback.await() throw; the later
        // complete(null) has no effect, because a CompletableDeferred can only be completed once.
        callback.completeExceptionally(Exception("Ad load failed: $error"))
        loader.fail(error.toString() + "\n" + error.adLoadFailureInfo)
        callback.complete(null)

    }

    override fun onAdLoaded(ad: MaxAd) {
        // The deferred is completed before the readiness check, so the waiting task resumes even
        // when isReady is false and onLoaded is never called; the second complete below is then a
        // no-op.
        callback.complete(null)
        if(rewardedAd.isReady) {
            loader.onLoaded(rewardedAd)
            callback.complete(null)
        }

    }

    override fun onRewardedVideoCompleted(ad: MaxAd) {

    }

    override fun onRewardedVideoStarted(ad: MaxAd) {
    }

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {
        if (DebugFlags.adLogEnabled) Log.e("AdLib","${loader.oid} ${loader.adSlot.adUnitId} priority ${loader.adSlot.priority} onUserEarnedReward")
        loader.listener.onUserEarnedReward(loader.oid, loader.adSlot)

    }
}
