/*
 * Shows a full-screen promotion image and sends the user to another app's Play Store page when the
 * image or its call-to-action button is tapped. The binding is set in onCreateView and read by
 * onViewCreated and the click handler, so both need the view to exist. The tapped view chooses
 * both the referrer channel and the analytics event, and onResume logs a tab-shown event on every
 * return to the foreground.
 */
package com.valvobex.wallpaper.ui.promotion

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import extensions.autoCleared
import com.bumptech.glide.Glide
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.WallpaperPromotionFragmentBinding
import com.valvobex.wallpaper.ui.base.LogLifecycleFragment
import app.report.AnalyticsLogger
import app.util.IntentUtils

class WallpaperPromotionFragment : LogLifecycleFragment() {
    private var binding: WallpaperPromotionFragmentBinding by autoCleared(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WallpaperPromotionFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        AnalyticsLogger.logEvent("anime", "tab_show", null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(this)
            .load(R.drawable.ic_wallpaper_promotion)
            .skipMemoryCache(true)
            .into(binding.bgIV)
        val onClickListener = View.OnClickListener { onPromotionClick(it) }
        binding.root.setOnClickListener(onClickListener)
        binding.promotionCta.setOnClickListener(onClickListener)
    }

    private fun onPromotionClick(v: View) {
        // The button and the picture send different channel strings, already percent-encoded, so
        // store visits from each can be told apart.
        val channel: String = if (v == binding.promotionCta) {
            "utm_source%3Dwallpaper%26utm_medium%3DGirlyWallpaper_tab_button"
        } else {
            "utm_source%3Dwallpaper%26utm_medium%3DGirlyWallpaper_tab_pic"
        }
        val context = v.context.applicationContext
        IntentUtils.openPlayStore(
            context,
            "com.anime.popular.fan.art.wallpapers.backgrounds.uhd4k.valvobex",
            channel
        )
        if (v == binding.promotionCta) {
            AnalyticsLogger.logEvent("anime", "button_click", null)
        } else {
            AnalyticsLogger.logEvent("anime", "pic_click", null)
        }
    }
}
