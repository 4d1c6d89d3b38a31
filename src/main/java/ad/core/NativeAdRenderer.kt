package ad.core

import ad.style.NativeAdStyle
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Fills an ad container with a loaded native ad (or banner) in a placement's own layout.
 * Renderers implement one of three forms (render / renderNative / renderNativeAd with their
 * style and hooks); every member has a default, and [renderNativeAd], which the ad model calls,
 * reaches whichever form the renderer implements.
 */
interface NativeAdRenderer {

    fun renderNativeAd(viewGroup: ViewGroup, nativeAd: NativeAd) = render(viewGroup, nativeAd)

    fun render(adContainer: ViewGroup, ad: NativeAd) = renderNative(adContainer, ad)

    fun renderNative(viewGroup: ViewGroup, nativeAd: NativeAd) {}

    /** Puts a banner in the container; false when this renderer takes no banners. */
    fun renderBanner(viewGroup: ViewGroup, bannerAd: AdView): Boolean = false

    fun type(): Int = 0

    fun styleType(): Int = type()

    fun adStyleType(): Int = type()

    fun style(): NativeAdStyle? = null

    fun maxLayout(): NativeAdStyle? = style()

    fun adStyle(): NativeAdStyle? = style()

    fun prepare() {}

    fun resume() {}

    fun pause() {}

    fun release() {}

    fun recycle() {}

    fun onAdLoaded() {}

    fun onAdShown() {}

    fun onAdClicked() {}

    fun onAdClosed() {}
}
