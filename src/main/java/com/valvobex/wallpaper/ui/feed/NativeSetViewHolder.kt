/*
 * Binds a NativeAd without a media view: init registers headline, body, call-to-action and icon
 * with the NativeAdView, and bind fills them, then calls setNativeAd. Callers build it from an
 * AdSuccessBinding.
 */
package com.valvobex.wallpaper.ui.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.databinding.AdSuccessBinding

class NativeSetViewHolder(val binding: AdSuccessBinding) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.adView.apply {
            this.headlineView = binding.adHeadline
            this.bodyView = binding.adBody
            this.callToActionView = binding.adCta
            this.iconView = binding.adIcon
        }
    }

    fun bind(nativeAd: NativeAd) {
        binding.apply {
            adHeadline.text = nativeAd.headline
            // Null assets are hidden and present ones shown again, so a reused holder never keeps
            // a previous ad's visibility.
            if (nativeAd.body == null) {
                adBody.visibility = View.GONE
            } else {
                adBody.visibility = View.VISIBLE
                adBody.text = nativeAd.body
            }
            if (nativeAd.callToAction == null) {
                adCta.visibility = View.GONE
            } else {
                adCta.visibility = View.VISIBLE
                adCta.text = nativeAd.callToAction
            }
            if (nativeAd.icon == null) {
                adIcon.visibility = View.GONE
            } else {
                adIcon.setImageDrawable(nativeAd.icon?.drawable)
                adIcon.visibility = View.VISIBLE
            }
            adView.setNativeAd(nativeAd)
        }
    }

    companion object
}
