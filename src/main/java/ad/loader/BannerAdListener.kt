/*
 * Passes a banner AdView's load success to its AdLoadTask, with the AdView itself as the loaded ad
 * object. A load failure is only logged and never reaches the task's fail or its listener.
 */
package ad.loader

import android.util.Log
import app.debug.DebugFlags
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

class BannerAdListener(val task: AdLoadTask, val adView: AdView) : AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        if (DebugFlags.adLogEnabled) {
            Log.d("AdLib", "${task.oid} ${shortUnitId(task.adSlot.adId)} priority ${task.adSlot.priority} loading banner failed $adError")
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        task.onLoaded(adView)
    }
}
