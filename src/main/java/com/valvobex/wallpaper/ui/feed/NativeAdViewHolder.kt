/*
 * Binds a Google Mobile Ads NativeAd into a feed row that has media. The init block registers the
 * media, headline, body, call-to-action and icon views with the NativeAdView once per holder. bind
 * then fills those views and calls setNativeAd last, tying the ad to the registered views.
 */
package com.valvobex.wallpaper.ui.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.databinding.AdNativeWallpaperFeedBinding

internal class NativeAdViewHolder(val binding: AdNativeWallpaperFeedBinding) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        binding.adView.apply {
            this.mediaView = binding.adMedia
            this.headlineView = binding.adHeadline
            this.bodyView = binding.adBody
            this.callToActionView = binding.adCta
            this.iconView = binding.adIcon
        }
    }

    fun bind(nativeAd: NativeAd) {
        binding.apply {
            adHeadline.text = nativeAd.headline
            // Media is cropped to fill its view; media content is set only when the ad provides
            // it.
            adMedia.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            nativeAd.mediaContent?.let {
                adMedia.setMediaContent(it)
            }
            // Each optional asset is hidden when null and shown otherwise; setting visibility in
            // both branches keeps a recycled holder from carrying over a previous ad's state.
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
            // Called after every asset view has been filled, so the ad is registered against views
            // that already show its content.
            adView.setNativeAd(nativeAd)
        }
    }

    companion object {

        fun create(parent: ViewGroup): NativeAdViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = AdNativeWallpaperFeedBinding.inflate(inflater, parent, false)
            return NativeAdViewHolder(binding)
        }
    }
}
