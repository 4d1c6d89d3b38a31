/*
 * Starts a Google Mobile Ads rewarded interstitial load for loader.adSlot.adUnitId and suspends
 * until the load callback completes the shared deferred or LOAD_TIMEOUT_MS elapses. Success hands
 * the ad to loader.onLoaded, a load error goes to AdLoaderImpl.reportFailure, and a timeout or
 * other exception goes to loader.fail.
 */
package ad.loader

import android.app.Activity
import android.util.Log
import app.debug.DebugFlags
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class RewardInterstitialTimeoutTask(
    private val loader: AdLoaderImpl,
    private val activity: Activity,
    private val request: AdRequest,
    private val callback: CompletableDeferred<Unit?>
) {
    suspend fun run() {
        try {
            // Time-limited load; running out of time throws TimeoutCancellationException
            withTimeout(LOAD_TIMEOUT_MS) {
                RewardedInterstitialAd.load(
                    activity,
                    loader.adSlot.adUnitId,
                    request,
                    object : RewardedInterstitialAdLoadCallback() {
                        override fun onAdLoaded(ad: RewardedInterstitialAd) {
                            loader.onLoaded(ad)
                            callback.complete(null)
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            AdLoaderImpl.reportFailure(loader, loadAdError)
                            callback.complete(null)
                        }
                    }
                )
                // Both callback branches complete with null, so this returns normally after either
                // outcome; if no callback arrives, the timeout ends the wait.
                callback.await()
            }

        }catch (e: TimeoutCancellationException){
            if(DebugFlags.adLogEnabled) Log.e("AdLib","type 3 loadRewardInterstitial  Ad loading timed out")
            loader.fail("type 3 loadRewardInterstitial  Ad loading timed out")

        }catch (e: CancellationException){
            throw e
        }catch ( e: Exception){
            loader.fail("type 3 loadRewardInterstitial  Ad loading timed out")
        }

    }
}
