/*
 * Loads a MAX interstitial under a time limit: run starts the load, then suspends until another
 * holder of the shared deferred completes it or LOAD_TIMEOUT_MS passes, and a timeout or other
 * exception is reported through loader.fail.
 */
package ad.loader

import android.util.Log
import app.debug.DebugFlags
import com.applovin.mediation.ads.MaxInterstitialAd
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

class MaxInterstitialTimeoutTask(
    private val loader: AdLoaderImpl,
    private val ad: MaxInterstitialAd,
    private val callback: CompletableDeferred<Unit?>
) {
    suspend fun run() {
        try {
            // Time-limited load; running out of time throws TimeoutCancellationException
            withTimeout(LOAD_TIMEOUT_MS) {
                ad.loadAd()
                callback.await()
            }

        }catch (e: TimeoutCancellationException){
            loader.fail("type 10 loadMaxInterstitial Ad loading timed out")
            if(DebugFlags.adLogEnabled) Log.e("AdLib","type 10 loadMaxInterstitial Ad loading timed out")

        }catch (e: CancellationException){
            throw e
        }catch ( e: Exception){
            loader.fail("type 10 loadMaxInterstitial Ad loading timed out")
        }

    }
}
