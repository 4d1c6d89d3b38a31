package ad.loader

import android.util.Log
import com.facebook.appevents.k_2
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Forwards AdMob events for one task. Only close and impression reach the task's listener, and
 * failure goes through reportFailure; the other events are at most logged.
 */
class AdLoadListener(val task: AdLoadTask) : AdListener() {
    override fun onAdLoaded() {

    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        AdLoadTask.reportFailure(task, adError)
    }

    override fun onAdOpened() {
        if (k_2.b) {
            Log.i("AdLib", "${task.oid} ${shortUnitId(task.adSlot.adId)} priority ${task.adSlot.priority} onAdOpened")
        }
    }

    override fun onAdClosed() {
        if (k_2.b) {
            Log.i("AdLib", "${task.oid} ${shortUnitId(task.adSlot.adId)} priority ${task.adSlot.priority} onAdClosed")
        }
        task.listener.onClosed(task.oid)
    }

    override fun onAdImpression() {
        if (k_2.b) {
            Log.i("AdLib", "${task.oid} ${shortUnitId(task.adSlot.adId)} priority ${task.adSlot.priority} onAdImpression")
        }
        // The impression, not onAdOpened, is what counts as shown.
        task.listener.onShown(task.oid, task.adSlot)
    }

    override fun onAdClicked() {
        if (k_2.b) {
            Log.i("AdLib", "${task.oid} ${shortUnitId(task.adSlot.adId)} priority ${task.adSlot.priority} onAdClicked")
        }
    }
}
