/*
 * Loads one interstitial ad for an AdLoadTask and suspends until the SDK's load callback fires or
 * LOAD_TIMEOUT_MS runs out. The callback first tells the task the result and then completes the
 * CompletableDeferred passed in by the caller, which ends the await. The function is inline, so
 * its body runs inside the calling coroutine.
 */
package ad.loader

import android.app.Activity
import android.util.Log
import app.debug.DebugFlags
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal suspend inline fun loadInterstitial(loader: AdLoadTask, activity: Activity, request: AdRequest, deferred: CompletableDeferred<Unit>) {
    try {
        // Runs the load under the loader's timeout; the load callback completes the deferred
        withTimeout(LOAD_TIMEOUT_MS) {
            InterstitialAd.load(
                activity, loader.adSlot.adId, request,
                object : InterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        AdLoadTask.reportFailure(loader, adError)
                        deferred.complete(Unit)
                    }

                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        loader.onLoaded(interstitialAd)
                        deferred.complete(Unit)
                    }
                }
            )
            // Logged after InterstitialAd.load returns, which only starts the request; the result
            // arrives later through the callback.
            if (DebugFlags.adLogEnabled) {
                Log.i("AdLib", "${loader.oid} ${shortUnitId(loader.adSlot.adId)} priority ${loader.adSlot.priority} start loading interstitial Ad")
            }
            // A deferred that is already complete makes this await return at once, so each load
            // needs a fresh deferred.
            deferred.await()
        }
    } catch (e: TimeoutCancellationException) {
        // The timeout is reported to the task as a failure, so the listener hears the outcome
        // through onFailed.
        loader.fail("type 0 loadInterstitial Ad loading timed out")
        if (DebugFlags.adLogEnabled) {
            Log.e("AdLib", "type 0 loadInterstitial Ad loading timed out")
        }
    } catch (e: CancellationException) {
        // Rethrowing keeps the cancellation of the calling coroutine intact.
        throw e
    } catch (e: Exception) {
        // Other exceptions are reported with the same timeout text.
        loader.fail("type 0 loadInterstitial Ad loading timed out")
    }

}
