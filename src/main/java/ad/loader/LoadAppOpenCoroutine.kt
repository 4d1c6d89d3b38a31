/*
 * Loads one portrait app-open ad for an AdLoadTask and suspends until the SDK's load callback
 * fires or LOAD_TIMEOUT_MS runs out. The callback reports success or failure to the task and then
 * completes the caller's CompletableDeferred, which releases the await. A timeout or any other
 * exception becomes task.fail, while other cancellation is rethrown.
 */
package ad.loader

import android.app.Activity
import android.util.Log
import app.debug.DebugFlags
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

internal suspend inline fun loadAppOpen(loader: AdLoadTask, activity: Activity, request: AdRequest, deferred: CompletableDeferred<Unit>) {
    try {
        // Runs the load under the loader's timeout; the load callback completes the deferred
        withTimeout(LOAD_TIMEOUT_MS) {
            AppOpenAd.load(activity, loader.adSlot.adId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    AdLoadTask.reportFailure(loader, adError)
                    deferred.complete(Unit)
                }

                override fun onAdLoaded(ad: AppOpenAd) {
                    loader.onLoaded(ad)
                    deferred.complete(Unit)
                }
            })
            // If the timeout passes first, withTimeout cancels this await and throws
            // TimeoutCancellationException.
            deferred.await()
        }
    } catch (e: TimeoutCancellationException) {
        loader.fail("type 2 splash  Ad loading timed out")
        if (DebugFlags.adLogEnabled) {
            Log.e("AdLib", "type 2 splash  Ad loading timed out")
        }
    } catch (e: CancellationException) {
        // TimeoutCancellationException is a kind of CancellationException, which is why its catch
        // comes first. Any other cancellation of the calling coroutine is passed on so that the
        // coroutine still stops.
        throw e
    } catch (e: Exception) {
        // Any other exception is reported to the task with the same text as a timeout.
        loader.fail("type 2 splash  Ad loading timed out")
    }

}
