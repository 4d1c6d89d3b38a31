/*
 * Holds one ad load request (AdParam) and the AdEventListener it reports to. The loader coroutines
 * and SDK listeners in this package call onLoaded, fail or reportFailure on a task. Each of these
 * logs when DebugFlags.adLogEnabled is set and then forwards to the listener. ActivityRegistry
 * keeps a shared map of task lists keyed by Activity.
 */
package ad.loader

import ad.listener.AdEventListener
import ad.model.AdId
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.collection.ArrayMap
import app.debug.DebugFlags
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError

class AdLoadTask(
    val params: AdParam,
) {
    val oid = params.oid
    val adSlot = params.adSlot
    val priority = params.priority
    val listener: AdEventListener = params.adListener

    internal var adLoader: AdLoader? = null

    var isLoaded = false

    class AdParam(val oid: String, val adSlot: AdId, val priority: Int, val adListener: AdEventListener) {
        /**
         * Two params are equal only when they hold the very same oid, AdId and listener instances
         * and an equal priority. Equal text held in two different String objects does not count as
         * equal here.
         */
        override fun equals(other: Any?): Boolean {
            if (other == null || other !is AdParam) return false
            return this.oid === other.oid && this.adSlot === other.adSlot && this.priority == other.priority && this.adListener === other.adListener
        }

        override fun hashCode(): Int {
            // Uses the usual 31-multiplier fold over the four fields. Params that are equal by the
            // identity checks above always share a hash, since the same instances give the same
            // hashCode.
            return ((oid.hashCode() * 31 + adSlot.hashCode()) * 31 + priority) * 31 + adListener.hashCode()
        }

        override fun toString(): String {
            return "AdParam(oid='$oid', adId=$adSlot)"
        }
    }

    object ActivityRegistry {
        val empty: ActivityRegistry? = null
        val tasksByActivity = ArrayMap<Activity, ArrayList<AdLoadTask>>()

        /** The finished tasks kept for reuse, by the activity they loaded with. */
        object Recycler {
            // A getter over tasksByActivity, so the recycler and the registry read and change one
            // and the same map.
            val recycledAdLoaders: ArrayMap<Activity, ArrayList<AdLoadTask>> get() = tasksByActivity
        }
    }

    fun fail(error: String) {
        if (DebugFlags.adLogEnabled) {
            Log.d("AdLib", "$oid ${shortUnitId(adSlot.adId)} priority ${adSlot.priority} onAdFailedToLoad $error")
        }
        listener.onFailed(oid, adSlot, error)
    }

    fun onLoaded(ad: Any) {
        if (DebugFlags.adLogEnabled) {
            Log.i("AdLib", "$oid ${shortUnitId(adSlot.adId)} priority ${adSlot.priority} onAdLoaded")
        }
        // The ad object is wrapped in an AdModel stamped with SystemClock.elapsedRealtime(), a
        // monotonic clock that wall-clock changes do not move, so the age of a loaded ad can be
        // measured from it.
        listener.onLoaded(oid, AdModel(oid, adSlot, ad, SystemClock.elapsedRealtime()))
    }

    /**
     * Delegates to the companion version so that SDK callbacks holding only a task reference share
     * one code path for logging and forwarding.
     */
    fun reportFailure(adError: LoadAdError) = reportFailure(this, adError)

    override fun toString(): String {
        return "$params ${super.toString()}"
    }

    companion object {
        fun reportFailure(loader: AdLoadTask, adError: LoadAdError) {
            if (DebugFlags.adLogEnabled) {
                Log.d("AdLib", "${loader.oid} ${shortUnitId(loader.adSlot.adId)} priority ${loader.adSlot.priority} onAdFailedToLoad $adError")
            }
            loader.listener.onFailed(loader.oid, loader.adSlot, adError.toString())
        }

        /**
         * A Handler bound to the main Looper, so anything posted through it runs on the UI thread.
         */
        val mainHandler = android.os.Handler(Looper.getMainLooper())
    }
}
