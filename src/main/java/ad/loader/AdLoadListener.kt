/*
 * Passes the Google Mobile Ads AdListener callbacks for one AdLoadTask on to that task's
 * AdEventListener. Load failures go through AdLoadTask.reportFailure, impressions become onShown
 * and closes become onClosed. Opened and clicked events are only logged, and only when
 * DebugFlags.adLogEnabled is set. Load success is not passed on from this listener.
 */
package ad.loader

import android.util.Log
import app.debug.DebugFlags
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class AdLoadListener(val task: AdLoadTask) : AdListener() {
    override fun onAdLoaded() {

    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        AdLoadTask.reportFailure(task, adError)
    }

    override fun onAdOpened() {
        if (DebugFlags.adLogEnabled) {
            Log.i("AdLib", "${task.oid} ${shortUnitId(task.adSlot.adId)} priority ${task.adSlot.priority} onAdOpened")
        }
    }

    override fun onAdClosed() {
        if (DebugFlags.adLogEnabled) {
            Log.i("AdLib", "${task.oid} ${shortUnitId(task.adSlot.adId)} priority ${task.adSlot.priority} onAdClosed")
        }
        task.listener.onClosed(task.oid)
    }

    /**
     * The shown event follows the SDK's impression callback, not onAdOpened, so onShown fires when
     * the SDK counts an impression.
     */
    override fun onAdImpression() {
        if (DebugFlags.adLogEnabled) {
            Log.i("AdLib", "${task.oid} ${shortUnitId(task.adSlot.adId)} priority ${task.adSlot.priority} onAdImpression")
        }
        task.listener.onShown(task.oid, task.adSlot)
    }

    override fun onAdClicked() {
        if (DebugFlags.adLogEnabled) {
            Log.i("AdLib", "${task.oid} ${shortUnitId(task.adSlot.adId)} priority ${task.adSlot.priority} onAdClicked")
        }
    }
}
