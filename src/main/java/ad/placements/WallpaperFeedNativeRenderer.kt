/*
 * Renders wallpaper-feed native ads into AdNativeWallpaperFeedBinding, whose NativeAdView adView
 * sits inside the root placed in the container. Banner ads go to BannerAdUtils.showBannerAd.
 * Unlike the detail renderer, it also binds a media view; no state is kept, so the lifecycle hooks
 * are empty.
 */
package ad.placements

import ad.core.NativeAdRenderer
import ad.layout.AdLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.databinding.AdNativeWallpaperFeedBinding

internal object WallpaperFeedNativeRenderer : NativeAdRenderer {

    override fun renderNative(viewGroup: ViewGroup, nativeAd: NativeAd) {
        AdNativeWallpaperFeedBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false).run {
            adView.apply {
                mediaView = adMedia
                headlineView = adHeadline
                bodyView = adBody
                callToActionView = adCta
                iconView = adIcon

                adHeadline.text = nativeAd.headline
                // Media content is set only when present; otherwise the media view keeps its
                // inflated state.
                nativeAd.mediaContent?.let { adMedia.mediaContent = it }
                nativeAd.body.let {
                    if (it == null) {
                        adBody.visibility = View.GONE
                    } else {
                        adBody.visibility = View.VISIBLE
                        adBody.text = it
                    }
                }
                nativeAd.callToAction.let {
                    if (it == null) {
                        adCta.visibility = View.GONE
                    } else {
                        adCta.visibility = View.VISIBLE
                        adCta.text = it
                    }
                }
                nativeAd.icon.let {
                    if (it == null) {
                        adIcon.visibility = View.GONE
                    } else {
                        adIcon.setImageDrawable(it.drawable)
                        adIcon.visibility = View.VISIBLE
                    }
                }
                // Bound last, after asset views and values are set.
                setNativeAd(nativeAd)
            }

            // root, not adView, replaces whatever the container held.
            viewGroup.removeAllViews()
            viewGroup.addView(root)
        }
    }

    override fun renderBanner(viewGroup: ViewGroup, bannerAd: AdView): Boolean {
        // Returns true even when showBannerAd places nothing, because the container is filled or
        // AdAvailability.isAvailable() is true.
        BannerAdUtils.showBannerAd(viewGroup, bannerAd)
        return true
    }

    override fun maxLayout(): AdLayout = MaxNativeViewStyle

    override fun styleType(): Int = 1

    override fun prepare() {}

    override fun resume() {}

    override fun pause() {}

    override fun release() {}
}
