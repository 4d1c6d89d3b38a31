/*
 * Renders a NativeAd into the media-view layout. It maps media, headline, body, call-to-action and
 * icon views onto the root ad view, fills them, hides absent text and icon assets, registers the
 * ad and replaces the container's content. BaseNativePlacement variant 3 registers this renderer
 * only when its placement has none yet. Banner AdViews go to showBannerAd.
 */
package ad.placements

import ad.core.NativeAdRenderer
import ad.style.NativeAdStyle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.databinding.AdNativeWithMediaViewBinding

object NativeWithMediaViewRenderer : NativeAdRenderer {
    override fun type() = 1

    override fun style(): NativeAdStyle {
        return NativeWithMediaViewMaxStyle
    }

    override fun prepare() {}

    override fun render(adContainer: ViewGroup, ad: NativeAd) {
        val binding = AdNativeWithMediaViewBinding.inflate(
            LayoutInflater.from(adContainer.context),
            adContainer,
            false,
        )

        binding.root.apply {
            // Registering the media view here lets the ad view associate the media content set
            // below with this ad.
            mediaView = binding.adMedia
            headlineView = binding.adHeadline
            bodyView = binding.adBody
            callToActionView = binding.adCta
            iconView = binding.adIcon
        }

        // Set the text assets
        binding.adHeadline.text = ad.headline
        // This step is skipped when mediaContent is null, which leaves the media view without
        // content.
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
        // An absent icon collapses the view with GONE; a present one gets its drawable before it
        // is made visible.
        if (icon == null) {
            binding.adIcon.visibility = View.GONE
        } else {
            binding.adIcon.setImageDrawable(icon.drawable)
            binding.adIcon.visibility = View.VISIBLE
        }

        binding.root.setNativeAd(ad)

        // Calling removeAllViews before addView keeps a single ad view in the container across
        // repeated renders.
        adContainer.removeAllViews()
        adContainer.addView(binding.root)
    }

    override fun onAdShown() = Unit
    override fun onAdClicked() = Unit
    override fun recycle() {}

    override fun renderBanner(adContainer: ViewGroup, ad: AdView): Boolean {
        showBannerAd(adContainer, ad)
        return true
    }
}
