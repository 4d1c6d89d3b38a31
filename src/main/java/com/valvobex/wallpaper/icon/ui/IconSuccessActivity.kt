/*
 * Closing screen that shows a native ad while resumed and an interstitial step on finish.
 * addNativeAd fills the ad frame from SetAsNativePlacement at once when it is ready; otherwise it
 * registers a listener and preloads. onDestroy removes that listener and releases the placement.
 * The "eventPrefix" extra prefixes the logged click event, and an empty prefix skips the
 * interstitial step.
 */
package com.valvobex.wallpaper.icon.ui

import ad.config.AdRegistry
import listeners.AdLoadListener
import ad.placements.DetailEnterInterstitial
import ad.placements.SetAsNativePlacement
import ads.AdAvailability
import app.wallpaper.model.AppHelper.logLayoutEvent
import android.os.Bundle
import android.text.TextUtils
import com.valvobex.wallpaper.databinding.ActivityIconSuccessBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import app.util.StatusBarUtils

class IconSuccessActivity : BaseBindActivity<ActivityIconSuccessBinding>() {

    private var eventPrefix: String = ""

    private var adLoadListener: AdLoadListener? = null

    private fun addNativeAd() {
        if (AdAvailability.isAdFree()) {
            return
        }
        // A frame that already holds an ad is left alone, so repeated onResume calls do not load
        // it again.
        if (binding.adFrame.childCount > 0) {
            return
        }
        if (SetAsNativePlacement.isReady()) {
            showSetAsNativeAd()
        } else {
            // The listener is created and registered only once, so coming back to the screen does
            // not stack listeners. Loads that finish while the activity is not resumed are
            // ignored.
            if (adLoadListener == null) adLoadListener = object : AdLoadListener() {
                override fun onAdLoaded(placement: String) {
                    if (!isAtResume()) {
                        return
                    }
                    showSetAsNativeAd()
                }
            }.also { SetAsNativePlacement.addListener(it) }
            SetAsNativePlacement.preload()
        }
    }

    private fun showOrLoadAd() {
        if (!AdAvailability.isAdFree() && !TextUtils.isEmpty(eventPrefix)) {
            // When "detail_exit_i" is enabled, the interstitial is shown; otherwise it is only
            // preloaded.
            if (AdRegistry.isAdEnabled("detail_exit_i")) {
                DetailEnterInterstitial.show(this, false)
            } else {
                DetailEnterInterstitial.preload()
            }
        }
    }

    override fun finish() {
        super.finish()
        showOrLoadAd()
    }

    override fun initView() {
        eventPrefix = intent?.getStringExtra("eventPrefix") ?: ""
        StatusBarUtils.makeStatusBarTransparent(this)
        binding.getMore.setOnClickListener {
            logLayoutEvent("${eventPrefix}icon_success_getmore", "click")
            finish()
        }
        binding.ivClose.setOnClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
    }

    override fun onDestroy() {
        // The listener is removed before the release, so a late load has no callback left that
        // would fill the frame of this destroyed activity.
        adLoadListener?.let { SetAsNativePlacement.removeListener(it) }
        SetAsNativePlacement.release()
        binding.adFrame.removeAllViews()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        addNativeAd()
    }

    override fun getViewBinding(): ActivityIconSuccessBinding {
        return ActivityIconSuccessBinding.inflate(layoutInflater)
    }

    override fun initObserves() {

    }

    private fun showSetAsNativeAd() {
        SetAsNativePlacement.loadInto(lifecycle, binding.adFrame)
    }

    companion object
}
