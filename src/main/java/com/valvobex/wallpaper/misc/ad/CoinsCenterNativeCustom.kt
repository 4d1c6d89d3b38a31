/*
 * Renders a loaded native ad as a compact banner. It inflates its own layout, registers the
 * headline, body, call-to-action and icon views on the native ad view, fills them from the ad, and
 * then swaps the result into the host container. It holds no state between calls.
 */
package com.valvobex.wallpaper.misc.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.valvobex.ad.listener.NativeCustom
import com.valvobex.wallpaper.databinding.CoinsCenterAdNativeBannerBinding

object CoinsCenterNativeCustom : NativeCustom {

    override fun getAdChoicesPlacement(): Int {
        return NativeAdOptions.ADCHOICES_BOTTOM_LEFT
    }

    override fun showNative(
        viewGroup: ViewGroup,
        nativeAd: NativeAd
    ): Boolean {

        val binding = CoinsCenterAdNativeBannerBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        // The asset views are registered before setNativeAd is called, so the ad view knows which
        // child views belong to the ad.
        binding.root.apply {
            headlineView = binding.adHeadline
            bodyView = binding.adBody
            callToActionView = binding.adCta
            iconView = binding.adIcon
        }
        binding.adHeadline.text = nativeAd.headline
        if (nativeAd.body == null) {
            binding.adBody.visibility = View.GONE
        } else {
            binding.adBody.visibility = View.VISIBLE
            binding.adBody.text = nativeAd.body
        }
        // Unlike the body and the icon, a null call-to-action is not hidden here, so the button
        // stays visible with empty text.
        binding.adCta.text = nativeAd.callToAction
        if (nativeAd.icon == null) {
            binding.adIcon.visibility = View.GONE
        } else {
            binding.adIcon.setImageDrawable(nativeAd.icon!!.drawable)
            binding.adIcon.visibility = View.VISIBLE
        }
        binding.root.setNativeAd(nativeAd)

        // Clearing the container first means a second call replaces the previous ad instead of
        // stacking another layout.
        viewGroup.removeAllViews()
        viewGroup.addView(binding.root)

        return true
    }
}
