/*
 * Starts a TopOn rewarded-video load and suspends until ToponRewardVideoListener completes the
 * deferred or LOAD_TIMEOUT_MS passes. Timeouts and errors go to fail, and plain cancellation is
 * rethrown.
 */
package ad.loader

import android.util.Log
import app.debug.DebugFlags
import com.anythink.rewardvideo.api.ATRewardVideoAd
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout

suspend fun AdLoaderImpl.toponRewardVideoLoadCoroutine(
    rewardVideoAd: ATRewardVideoAd,
    continuation: CompletableDeferred<Unit?>
) {
    try {
        withTimeout(LOAD_TIMEOUT_MS) {
            // Load starts inside withTimeout so the limit also covers the wait for the SDK
            // callback.
            rewardVideoAd.load()
            continuation.await()
        }
    } catch (e: TimeoutCancellationException) {
        // Caught before CancellationException, its supertype, so a timeout is reported instead of
        // rethrown.
        fail("type 11 loadToponRewardVideo Ad loading timed out")
        if (DebugFlags.adLogEnabled) {
            Log.e("AdLib", "type 11 loadToponRewardVideo Ad loading timed out")
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // A load failure reported by the listener also ends up here through await()
        fail("type 11 loadToponRewardVideo Ad loading timed out")
    }
}
