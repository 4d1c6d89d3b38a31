/*
 * Renders a loaded native ad in a layout with a media area, headline, body, call-to-action and
 * icon, and asks for the AdChoices badge at the top left. Assets are first registered on the inner
 * ad view. Each asset is then filled, or hidden when the ad does not supply it. The finished
 * layout replaces the container's contents.
 */
package com.valvobex.wallpaper.misc.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.valvobex.ad.listener.NativeCustom
import com.valvobex.wallpaper.databinding.AdNativeUnlockedViewBinding

object UnlockedSuccessNativeCustomImpl : NativeCustom {

    override fun getAdChoicesPlacement(): Int {
        return NativeAdOptions.ADCHOICES_TOP_LEFT
    }

    override fun showNative(
        viewGroup: ViewGroup,
        nativeAd: NativeAd
    ): Boolean {

        val binding = AdNativeUnlockedViewBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        // Here the native ad view is binding.adView rather than the binding root. The root is what
        // goes into the container, so the ad view sits nested inside it.
        binding.adView.apply {
            mediaView = binding.adMedia
            headlineView = binding.adHeadline
            bodyView = binding.adBody
            callToActionView = binding.adCta
            iconView = binding.adIcon
        }
        binding.adHeadline.text = nativeAd.headline

        // Center-crop fills the whole media area and trims the image edges instead of leaving
        // empty bands.
        binding.adMedia.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
        binding.adMedia.setMediaContent(nativeAd.mediaContent)
        // A null body, call-to-action or icon sets its view to GONE, so the layout closes up
        // around the missing asset.
        if (nativeAd.body == null) {
            binding.adBody.visibility = View.GONE
        } else {
            binding.adBody.visibility = View.VISIBLE
            binding.adBody.text = nativeAd.body
        }
        if (nativeAd.callToAction == null) {
            binding.adCta.visibility = View.GONE
        } else {
            binding.adCta.visibility = View.VISIBLE
            binding.adCta.text = nativeAd.callToAction
        }
        if (nativeAd.icon == null) {
            binding.adIcon.visibility = View.GONE
        } else {
            binding.adIcon.setImageDrawable(nativeAd.icon!!.drawable)
            binding.adIcon.visibility = View.VISIBLE
        }
        binding.adView.setNativeAd(nativeAd)

        viewGroup.removeAllViews()
        viewGroup.addView(binding.root)

        return true
    }
}
