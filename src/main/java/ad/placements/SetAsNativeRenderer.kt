/*
 * Renders a NativeAd into the set-as layout, which holds a media view, headline, body, call to
 * action and icon. An absent body, button or icon is hidden with GONE, and the finished view
 * replaces everything in the container. Banner AdViews are not handled here. BaseNativePlacement
 * variant 0 registers this renderer when its placement has no renderer yet.
 */
package ad.placements

import ad.core.NativeAdRenderer
import ad.style.NativeAdStyle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.databinding.AdSetAsBinding

object SetAsNativeRenderer : NativeAdRenderer {
    override fun type() = 0

    override fun style(): NativeAdStyle = SetAsMaxStyle

    override fun prepare() {}

    override fun render(adContainer: ViewGroup, ad: NativeAd) {
        // The view is inflated without attaching, so nothing in the container changes until the
        // end of render.
        val binding = AdSetAsBinding.inflate(
            LayoutInflater.from(adContainer.context),
            adContainer,
            false,
        )

        binding.root.apply {
            mediaView = binding.adMedia
            headlineView = binding.adHeadline
            bodyView = binding.adBody
            callToActionView = binding.adCta
            iconView = binding.adIcon
        }

        // Set the text assets
        binding.adHeadline.text = ad.headline
        // The media content is applied only when present; a null mediaContent leaves the media
        // view empty.
        ad.mediaContent?.let { binding.adMedia.setMediaContent(it) }

        // Check if body text is available, otherwise hide the view
        if (ad.body == null) {
            binding.adBody.visibility = View.GONE
        } else {
            binding.adBody.visibility = View.VISIBLE
            binding.adBody.text = ad.body
        }

        // Check if the call to action text is available, otherwise hide the view
        if (ad.callToAction == null) {
            binding.adCta.visibility = View.GONE
        } else {
            binding.adCta.visibility = View.VISIBLE
            binding.adCta.text = ad.callToAction
        }

        // Set the icon image
        val icon = ad.icon
        if (icon == null) {
            binding.adIcon.visibility = View.GONE
        } else {
            binding.adIcon.setImageDrawable(icon.drawable)
            binding.adIcon.visibility = View.VISIBLE
        }

        // The ad is registered only after all assets and visibilities are final.
        binding.root.setNativeAd(ad)

        adContainer.removeAllViews()
        adContainer.addView(binding.root)
    }

    override fun onAdShown() = Unit
    override fun onAdClicked() = Unit
    override fun recycle() {}

    /**
     * Returns false without calling showBannerAd and leaves the container untouched.
     */
    override fun renderBanner(adContainer: ViewGroup, ad: AdView) = false
}
