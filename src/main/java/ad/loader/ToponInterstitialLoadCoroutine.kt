/*
 * Starts a TopOn interstitial load and suspends until ToponInterstitialListener completes the
 * deferred or LOAD_TIMEOUT_MS passes. Timeouts and errors are reported through fail, and plain
 * cancellation is rethrown.
 */
package ad.loader

import android.util.Log
import app.debug.DebugFlags
import com.anythink.interstitial.api.ATInterstitial
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

suspend fun AdLoaderImpl.toponInterstitialLoadCoroutine(
    interstitial: ATInterstitial,
    continuation: CompletableDeferred<Unit?>
) {
    try {
        withTimeout(LOAD_TIMEOUT_MS) {
            // Load runs inside withTimeout so the limit also covers the wait for the SDK callback.
            interstitial.load()
            continuation.await()
        }
    } catch (e: TimeoutCancellationException) {
        // Matched before CancellationException, which it extends, so a timeout is reported rather
        // than rethrown.
        fail("type 10 loadToponInterstitial Ad loading timed out")
        if (DebugFlags.adLogEnabled) {
            Log.e("AdLib", "type 10 loadToponInterstitial Ad loading timed out")
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // A load failure reported by the listener also ends up here through await()
        fail("type 10 loadToponInterstitial Ad loading timed out")
    }
}
