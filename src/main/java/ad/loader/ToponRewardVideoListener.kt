/*
 * Bridges TopOn rewarded-video callbacks to an AdLoaderImpl. The loaded and failed callbacks end
 * the wait in toponRewardVideoLoadCoroutine through the shared deferred. Playback callbacks go to
 * loader.listener, tagged with the loader's oid and slot. A reward is reported apart from the
 * close, so the listener receives onUserEarnedReward and onAdClosed as separate calls.
 */
package ad.loader

import android.util.Log
import app.debug.DebugFlags
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoListener
import kotlinx.coroutines.CompletableDeferred

internal class ToponRewardVideoListener(
    private val rewardVideoAd: ATRewardVideoAd,
    private val loader: AdLoaderImpl,
    private val continuation: CompletableDeferred<Unit?>
) : ATRewardVideoListener {


    override fun onRewardedVideoAdLoaded() {
        // A loaded callback without a ready ad leaves the deferred open, so the load coroutine
        // then ends by timeout.
        if (rewardVideoAd.isAdReady) {
            loader.onLoaded(rewardVideoAd)
            continuation.complete(null)
        }
    }

    override fun onRewardedVideoAdFailed(atAdError: AdError?) {
        // The exceptional completion wins, so await throws and complete(null) below returns false
        // without changing the result.
        continuation.completeExceptionally(Exception("Ad load failed: $atAdError"))
        loader.fail("$atAdError\n${atAdError?.fullErrorInfo}")
        continuation.complete(null)
    }

    override fun onRewardedVideoAdPlayStart(atAdInfo: ATAdInfo?) {
        if (DebugFlags.adLogEnabled) {
            Log.d(
                "AdLib",
                "${loader.oid} ${loader.adSlot.adUnitId} priority ${loader.adSlot.priority} onAdOpened"
            )
        }
        loader.listener.onAdOpened(loader.oid, loader.adSlot)
    }

    override fun onRewardedVideoAdPlayEnd(atAdInfo: ATAdInfo?) {
    }

    override fun onRewardedVideoAdPlayFailed(atAdError: AdError?, atAdInfo: ATAdInfo?) {
        if (DebugFlags.adLogEnabled) {
            Log.e(
                "AdLib",
                "${loader.oid} ${loader.adSlot.adUnitId} priority ${loader.adSlot.priority} onAdFailedToShowFullScreenContent $atAdError"
            )
        }
        // A play failure is reported as a close so the listener still sees the ad end.
        loader.listener.onAdClosed(loader.oid)
    }

    override fun onRewardedVideoAdClosed(atAdInfo: ATAdInfo?) {
        if (DebugFlags.adLogEnabled) {
            Log.d(
                "AdLib",
                "${loader.oid} ${loader.adSlot.adUnitId} priority ${loader.adSlot.priority} onAdClosed"
            )
        }
        loader.listener.onAdClosed(loader.oid)
    }

    override fun onRewardedVideoAdPlayClicked(atAdInfo: ATAdInfo?) {

    }

    override fun onReward(atAdInfo: ATAdInfo?) {
        if (DebugFlags.adLogEnabled) {
            Log.d(
                "AdLib",
                "${loader.oid} ${loader.adSlot.adUnitId} priority ${loader.adSlot.priority} onUserEarnedReward"
            )
        }
        loader.listener.onUserEarnedReward(loader.oid, loader.adSlot)
    }
}
