/*
 * Builds the bottom-banner native ad view. It inflates the layout, assigns the headline, body,
 * call-to-action and icon views, and fills each one, hiding the body, button or icon when the ad
 * lacks that asset. It then registers the ad and replaces the container's content. Its style has
 * no media view, and banner AdViews go to showBannerAd.
 */
package ad.placements

import ad.core.NativeAdRenderer
import ad.style.NativeAdStyle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.databinding.AdNativeBottomBannerBinding

object NativeBottomBannerRenderer : NativeAdRenderer {
    override fun type() = 3

    override fun style(): NativeAdStyle = NativeBottomBannerMaxStyle

    override fun prepare() {}

    override fun render(adContainer: ViewGroup, ad: NativeAd) {
        val binding = AdNativeBottomBannerBinding.inflate(
            LayoutInflater.from(adContainer.context),
            adContainer,
            false,
        )

        // The asset views are assigned before setNativeAd, so the ad view is told which child
        // holds which asset.
        binding.root.apply {
            headlineView = binding.adHeadline
            bodyView = binding.adBody
            callToActionView = binding.adCta
            iconView = binding.adIcon
        }

        // Set the text assets
        binding.adHeadline.text = ad.headline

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
        // A missing icon is set to GONE rather than INVISIBLE, so it takes no space in the layout.
        if (icon == null) {
            binding.adIcon.visibility = View.GONE
        } else {
            binding.adIcon.setImageDrawable(icon.drawable)
            binding.adIcon.visibility = View.VISIBLE
        }

        binding.root.setNativeAd(ad)

        // Old content is removed first so that only this freshly built view remains, since the
        // inflate above did not attach it.
        adContainer.removeAllViews()
        adContainer.addView(binding.root)
    }

    override fun onAdShown() = Unit
    override fun onAdClicked() = Unit

    override fun renderBanner(adContainer: ViewGroup, ad: AdView): Boolean {
        showBannerAd(adContainer, ad)
        return true
    }

    override fun recycle() {}
}
