/*
 * Builds a native ad view with a media area. It inflates the layout detached, maps the media,
 * headline, body, call-to-action and icon views, fills them from the NativeAd, then registers the
 * ad and swaps the view into the container. It shares NativeWithMediaViewMaxStyle with
 * NativeWithMediaViewRenderer but inflates its own binding and reports type 0.
 */
package ad.placements

import ad.core.NativeAdRenderer
import ad.style.NativeAdStyle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.databinding.AdNativeWithMediaViewAbBinding

object NativeMediaViewAbRenderer : NativeAdRenderer {
    override fun type() = 0

    override fun style(): NativeAdStyle {
        return NativeWithMediaViewMaxStyle
    }

    override fun prepare() {}

    override fun render(adContainer: ViewGroup, ad: NativeAd) {
        val binding = AdNativeWithMediaViewAbBinding.inflate(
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
        // The media view is filled only when the ad carries media content; otherwise it stays in
        // the layout with no content.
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
            // Both branches set visibility explicitly, so the result does not depend on the
            // layout's default.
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

        // setNativeAd runs after every asset is filled and before the view is attached to the
        // container.
        binding.root.setNativeAd(ad)

        adContainer.removeAllViews()
        adContainer.addView(binding.root)
    }

    override fun onAdShown() = Unit
    override fun onAdClicked() = Unit
    override fun recycle() {}

    /**
     * Banner ads are handed to showBannerAd and reported as handled by returning true.
     */
    override fun renderBanner(adContainer: ViewGroup, ad: AdView): Boolean {
        showBannerAd(adContainer, ad)
        return true
    }
}
