/*
 * Shows a confirmation screen whose continue and close buttons both call finish. Unless
 * AdAvailability.isAvailable() returns true, each resume puts a native ad into adFrame, either
 * showing a ready placement or loading it and showing on the load callback while resumed.
 * Finishing then shows or preloads the interstitial. onDestroy unregisters the load listener and
 * releases the native placement.
 */
package com.valvobex.wallpaper.ui.themes

import android.os.Bundle
import ad.config.AdRegistry
import adlistener.AdLoadListener
import ad.placements.DetailEnterInterstitial
import ad.placements.SetAsNativePlacement
import ads.AdAvailability
import com.valvobex.wallpaper.databinding.ActivityWallpaperSuccessBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import app.wallpaper.model.AppHelper.logLayoutEvent
import app.util.StatusBarUtils

class WallpaperSuccessActivity : BaseBindActivity<ActivityWallpaperSuccessBinding>() {

    companion object {

    }

    /**
     * The listener is created and registered at most once, and kept so onDestroy can remove it.
     */
    private var adLoadListener: AdLoadListener? = null

    private fun addNativeAd() {
        if (AdAvailability.isAvailable()) return

        // An ad already in the frame is left in place.
        if (binding.adFrame.childCount > 0) return

        if (SetAsNativePlacement.isReady()) {
            showSetAsNativeAd()
        } else {
            if (adLoadListener == null) adLoadListener = object : AdLoadListener {
                override fun onAdLoaded(oid: String) {
                    // If the load finishes while not resumed, nothing is shown. A later onResume
                    // takes the isReady branch if the placement reports ready.
                    if (isAtResume()) {
                        showSetAsNativeAd()
                    }
                }
            }.also { SetAsNativePlacement.addListener(it) }
            SetAsNativePlacement.load()
        }
    }

    private fun showOrLoadAd() {
        if (AdAvailability.isAvailable()) return

        // The remote flag "detail_exit_i" decides whether to show the interstitial now or only
        // preload it.
        if (AdRegistry.instance.isAdEnabled("detail_exit_i")) {
            DetailEnterInterstitial.show(this, false)
        } else {
            DetailEnterInterstitial.preload()
        }
    }

    override fun finish() {
        super.finish()
        showOrLoadAd()
    }

    override fun getViewBinding(): ActivityWallpaperSuccessBinding {
        return ActivityWallpaperSuccessBinding.inflate(layoutInflater)
    }

    override fun initObserves() {
    }

    override fun initView() {
        StatusBarUtils.makeStatusBarTransparent(this)
        // Both buttons go through finish, so the interstitial step runs for either.
        binding.btnContinue.setOnClickListener {
            logLayoutEvent("t_wallpaper_continue", "click")
            finish()
        }
        binding.ivClose.setOnClickListener {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onDestroy() {
        // The listener is removed before the placement is released.
        adLoadListener?.let { SetAsNativePlacement.removeListener(it) }
        SetAsNativePlacement.release()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        addNativeAd()
    }

    private fun showSetAsNativeAd() {
        SetAsNativePlacement.loadInto(lifecycle, binding.adFrame)
    }
}
