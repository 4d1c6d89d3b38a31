/*
 * Fills a coins-center banner layout from a NativeAd and swaps it into the given container, and
 * passes banner AdViews on to showBannerAd. render inflates the binding, maps the asset views,
 * copies headline, body, call to action and icon, then registers the ad before attaching the view.
 * The remaining hooks do nothing.
 */
package ad.placements

import ad.core.NativeAdRenderer
import ad.style.NativeAdStyle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.databinding.CoinsCenterAdNativeBannerBinding

object CoinsCenterAdRenderer : NativeAdRenderer {
    override fun type() = 3

    override fun style(): NativeAdStyle {
        return CoinsCenterNativeBannerLayout
    }

    override fun prepare() {}

    override fun render(adContainer: ViewGroup, ad: NativeAd) {
        // The view is inflated detached from the container, so the container keeps its current
        // content until the finished view replaces it at the end.
        val binding = CoinsCenterAdNativeBannerBinding.inflate(
            LayoutInflater.from(adContainer.context),
            adContainer,
            false,
        )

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
        // The button text is set with no null check or visibility change, so the button keeps the
        // visibility its layout gives it.
        binding.adCta.text = ad.callToAction

        // Set the icon image
        val icon = ad.icon
        if (icon == null) {
            binding.adIcon.visibility = View.GONE
        } else {
            binding.adIcon.setImageDrawable(icon.drawable)
            binding.adIcon.visibility = View.VISIBLE
        }

        binding.root.setNativeAd(ad)

        // Clearing first leaves exactly one ad view in the container, so repeated render calls
        // replace the view rather than stack new ones.
        adContainer.removeAllViews()
        adContainer.addView(binding.root)
    }

    override fun renderBanner(adContainer: ViewGroup, ad: AdView): Boolean {
        showBannerAd(adContainer, ad)
        return true
    }

    override fun onAdShown() = Unit
    override fun onAdClicked() = Unit

    override fun recycle() {}
}
