/*
 * Fills a Google Mobile Ads native ad layout for a list row. bind registers the asset views,
 * copies the headline, body, call-to-action and icon, and then hands the ad to the NativeAdView.
 * finish destroys the ad that was bound last.
 */
package com.valvobex.wallpaper.ui.coins.vh

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.databinding.CoinsCenterNativeAdBinding

class CoinsCenterNativeAdViewHolder(val binding: CoinsCenterNativeAdBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private lateinit var ad: NativeAd

    fun bind(nativeAd: NativeAd) {
        this.ad = nativeAd
        val adView = binding.adView
        adView.headlineView = binding.adHeadline
        adView.bodyView = binding.adBody
        adView.callToActionView = binding.adCta
        adView.iconView = binding.adIcon

        binding.adHeadline.text = nativeAd.headline

        // Missing optional assets are set to GONE, and present ones are set back to VISIBLE, so a
        // recycled row does not keep a state hidden by an earlier ad.
        if (nativeAd.body == null) {
            binding.adBody.visibility = View.GONE
        } else {
            binding.adBody.visibility = View.VISIBLE
            binding.adBody.text = nativeAd.body
        }
        binding.adCta.text = nativeAd.callToAction
        val icon = nativeAd.icon
        if (icon == null) {
            binding.adIcon.visibility = View.GONE
        } else {
            binding.adIcon.setImageDrawable(icon.drawable)
            binding.adIcon.visibility = View.VISIBLE
        }

        adView.setNativeAd(nativeAd)
    }

    fun finish() {
        ad.destroy()
    }

    companion object
}
