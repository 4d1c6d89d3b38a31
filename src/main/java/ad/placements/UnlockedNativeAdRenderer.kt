/*
 * Draws AdMob native ads into the unlocked layout, and banners through BannerAdUtils.
 * renderNativeAd inflates the binding and registers its asset views with the NativeAdView. It then
 * fills text, media and icon, hides absent optional assets, attaches the ad, and replaces the
 * parent's children with the new view. The load, show, click and close callbacks do nothing, and
 * adStyleType is 0.
 */
package ad.placements

import ad.core.NativeAdRenderer
import ad.style.NativeAdStyle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.databinding.AdNativeUnlockedViewBinding

object UnlockedNativeAdRenderer : NativeAdRenderer {
    override fun onAdShown() {}
    override fun adStyle(): NativeAdStyle = UnlockedNativeAdStyle
    override fun onAdLoaded() {}
    override fun adStyleType(): Int = 0
    override fun onAdClicked() {}
    override fun onAdClosed() {}
    /**
     * Always reports true and leaves placing the banner to BannerAdUtils.showBannerAd.
     */
    override fun renderBanner(parent: ViewGroup, banner: AdView): Boolean {
        BannerAdUtils.showBannerAd(parent, banner)
        return true
    }

    override fun renderNativeAd(parent: ViewGroup, nativeAd: NativeAd) {
        val binding = AdNativeUnlockedViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The asset views are registered before setNativeAd at the end, so the ad view knows every
        // asset when the ad is attached.
        binding.adView.apply {
            mediaView = (binding.adMedia)
            headlineView = (binding.adHeadline)
            bodyView = (binding.adBody)
            callToActionView = (binding.adCta)
            iconView = (binding.adIcon)
        }

        binding.adHeadline.text = (nativeAd.headline)
        binding.adMedia.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        nativeAd.mediaContent?.let { binding.adMedia.setMediaContent(it) }

        // The headline is set unconditionally, while body, call to action and icon each collapse
        // to GONE when null, so the layout shrinks around missing assets.
        if (nativeAd.body == null) {
            binding.adBody.visibility = View.GONE
        } else {
            binding.adBody.visibility = View.VISIBLE
            binding.adBody.text = (nativeAd.body)
        }

        if (nativeAd.callToAction == null) {
            binding.adCta.visibility = View.GONE
        } else {
            binding.adCta.visibility = View.VISIBLE
            binding.adCta.text = (nativeAd.callToAction)
        }

        nativeAd.icon?.let {
            binding.adIcon.setImageDrawable(it.drawable)
            binding.adIcon.visibility = View.VISIBLE
        } ?: run {
            binding.adIcon.visibility = View.GONE
        }
        binding.adView.setNativeAd(nativeAd)
        // inflate used attachToParent false, so the view is added here after the parent is
        // cleared, leaving a single ad view in it.
        parent.removeAllViews()
        parent.addView(binding.root)
    }

}
