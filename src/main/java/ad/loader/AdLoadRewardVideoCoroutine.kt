/*
 * Starts a Google Mobile Ads rewarded load, then suspends on the caller's deferred until one of
 * the two load callbacks completes it or the timeout fires. Both callbacks complete the deferred
 * with null. Success or failure therefore reaches the loader through onLoaded or reportFailure,
 * not through the await result. The await only bounds the wait.
 */
package ad.loader

import android.app.Activity
import android.util.Log
import app.debug.DebugFlags
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

/**
 * Loads one rewarded ad and returns when the callback completes continuation or LOAD_TIMEOUT_MS
 * passes. Exceptions other than cancellation are caught here and reported through fail.
 */
suspend fun AdLoaderImpl.loadRewardVideoCoroutine(
    activity: Activity,
    adRequest: AdRequest,
    continuation: CompletableDeferred<Unit?>
) {
    try {
        withTimeout(LOAD_TIMEOUT_MS) {
            RewardedAd.load(
                activity,
                adSlot.adUnitId,
                adRequest,
                object : RewardedAdLoadCallback() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        reportFailure(loadAdError)
                        continuation.complete(null)
                    }

                    override fun onAdLoaded(rewardedAd: RewardedAd) {
                        onLoaded(rewardedAd)
                        continuation.complete(null)
                    }
                })
            if (DebugFlags.adLogEnabled) {
                Log.d("AdLib", "$oid ${adSlot.adUnitId} priority ${adSlot.priority} start loading rewarded Ad")
            }
            // Returns at once if a callback already completed the deferred before this line runs.
            continuation.await()
        }
    } catch (e: TimeoutCancellationException) {
        // This branch stays ahead of the CancellationException branch because
        // TimeoutCancellationException is its subclass and would otherwise be rethrown instead of
        // reported.
        fail("ype 1 loadRewardVideo Ad loading timed out")
        if (DebugFlags.adLogEnabled) {
            Log.e("AdLib", "type 1 loadRewardVideo Ad loading timed out")
        }
    } catch (e: CancellationException) {
        // Cancellation of the caller's scope is passed on so the coroutine stops as structured
        // concurrency expects.
        throw e
    } catch (e: Exception) {
        if (DebugFlags.adLogEnabled) {
            Log.e("AdLib", "type 1 loadRewardVideo Ad loading failed", e)
        }
        fail("ype 1 loadRewardVideo Ad loading timed out")
    }
}
