package ads

import ad.model.AdId
import com.applovin.mediation.MaxAd
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd

/**
 * An ad placed in (or ready for) a container view, kept so it can be destroyed with the view.
 */
sealed class AdContainer(val oid: String, val adId: AdId) {

    abstract fun destroy()

    /** An AdMob native ad. */
    class NativeAdHolder(val nativeAd: NativeAd, oid: String, adId: AdId) : AdContainer(oid, adId) {
        override fun destroy() = nativeAd.destroy()
    }

    /** An AdMob banner. */
    class BannerAdHolder(val adView: AdView, oid: String, adId: AdId) : AdContainer(oid, adId) {
        override fun destroy() {
            (adView.parent as? android.view.ViewGroup)?.removeView(adView)
            adView.destroy()
        }
    }

    /** A MAX native ad with the view its loader built. */
    class AdEntry(
        val view: MaxNativeAdView,
        val loader: MaxNativeAdLoader,
        val ad: MaxAd,
        oid: String,
        adId: AdId,
    ) : AdContainer(oid, adId) {
        override fun destroy() {
            (view.parent as? android.view.ViewGroup)?.removeView(view)
            loader.destroy(ad)
        }
    }
}
