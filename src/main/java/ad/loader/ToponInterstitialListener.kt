/*
 * Bridges TopOn interstitial callbacks to an AdLoaderImpl. Load callbacks end the wait in
 * toponInterstitialLoadCoroutine through the shared deferred. Show callbacks are forwarded to
 * loader.listener with the loader's oid and slot. Whichever of complete or completeExceptionally
 * runs first decides the await result, and later completion calls on the same deferred have no
 * effect.
 */
package ad.loader

import android.util.Log
import app.debug.DebugFlags
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.interstitial.api.ATInterstitialListener
import kotlinx.coroutines.CompletableDeferred

internal class ToponInterstitialListener(
    private val interstitial: ATInterstitial,
    private val loader: AdLoaderImpl,
    private val continuation: CompletableDeferred<Unit?>
) : ATInterstitialListener {
    override fun onInterstitialAdClicked(atAdInfo: ATAdInfo?) {
    }

    override fun onInterstitialAdShow(atAdInfo: ATAdInfo?) {
        if (DebugFlags.adLogEnabled) {
            Log.d(
                "AdLib",
                "${loader.oid} ${loader.adSlot.adUnitId} priority ${loader.adSlot.priority} onAdOpened"
            )
        }
        loader.listener.onAdOpened(loader.oid, loader.adSlot)
    }

    override fun onInterstitialAdClose(atAdInfo: ATAdInfo?) {
        if (DebugFlags.adLogEnabled) {
            Log.d(
                "AdLib",
                "${loader.oid} ${loader.adSlot.adUnitId} priority ${loader.adSlot.priority} onAdClosed"
            )
        }
        loader.listener.onAdClosed(loader.oid)
    }

    override fun onInterstitialAdVideoStart(atAdInfo: ATAdInfo?) {
    }

    override fun onInterstitialAdVideoEnd(atAdInfo: ATAdInfo?) {
    }

    override fun onInterstitialAdVideoError(atAdError: AdError?) {
        if (DebugFlags.adLogEnabled) {
            Log.e(
                "AdLib",
                "${loader.oid} ${loader.adSlot.adUnitId} priority ${loader.adSlot.priority} onAdFailedToShowFullScreenContent $atAdError"
            )
        }
        // A playback error is passed on as a close so the listener still sees the ad end.
        loader.listener.onAdClosed(loader.oid)
    }

    override fun onInterstitialAdLoaded() {
        // If the SDK reports loaded but the ad is not ready, the deferred stays open and the load
        // coroutine ends through its timeout instead.
        if (interstitial.isAdReady) {
            loader.onLoaded(interstitial)
            continuation.complete(null)
        }
    }

    override fun onInterstitialAdLoadFail(atAdError: AdError?) {
        // Completing exceptionally first makes await throw, so the load coroutine takes its
        // generic Exception branch; the complete(null) below then returns false.
        continuation.completeExceptionally(Exception("Ad load failed: $atAdError"))
        loader.fail("$atAdError\n${atAdError?.fullErrorInfo}")
        continuation.complete(null)
    }
}
