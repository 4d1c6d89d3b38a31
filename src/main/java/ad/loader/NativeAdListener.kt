/*
 * Takes the result of one AppLovin MAX native ad load and passes it to an AdLoadTask. On success,
 * the view, the native loader, the ad, oid and slot are wrapped in an AdContainer.AdEntry.
 */
package ad.loader

import ads.AdContainer
import android.util.Log
import app.debug.DebugFlags
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView

class NativeAdListener(
    private val nativeLoader: MaxNativeAdLoader,
    private val task: AdLoadTask,
) : MaxNativeAdListener() {
    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        // The loader's listener is cleared on the first result, so the loader stops calling this
        // instance.
        nativeLoader.setNativeAdListener(null)
        // A null error message is passed on as an empty string.
        task.fail(error.message ?: "")
    }

    override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
        nativeLoader.setNativeAdListener(null)
        if (nativeAdView != null) {
            task.onLoaded(AdContainer.AdEntry(nativeAdView, nativeLoader, ad, task.oid, task.adSlot))
            // The revenue listener is attached only after a load that produced a view.
            nativeLoader.setRevenueListener(ad.revenueListener())
            if (DebugFlags.adLogEnabled) {
                Log.i("AdLib", "${task.oid} ${shortUnitId(task.adSlot.adId)} MAX native onAdLoaded")
            }
        } else {
            task.fail("nativeAdView is null!")
        }

    }
}
