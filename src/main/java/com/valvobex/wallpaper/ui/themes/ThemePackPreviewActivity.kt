/*
 * Shows a full-screen preview of one theme pack taken from the launching intent, and opens
 * ThemePackDetailActivity when the preview or the function bar is tapped. initView reads the item,
 * loads its image and then runs the interstitial logic in showOrLoadAd. The overridden finish runs
 * that same logic again, so every exit that goes through finish passes through it. onResume
 * reapplies the full-screen flags and fills the bottom native ad slot, either at once when the
 * placement is loaded or through a load listener bound to this lifecycle. onDestroy preloads the
 * bottom banner placement again.
 */
package com.valvobex.wallpaper.ui.themes

import app.wallpaper.model.AppHelper
import ads.AdAvailability
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import listeners.AdLoadListener
import com.bumptech.glide.Glide
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.gyf.immersionbar.ImmersionBar
import com.valvobex.wallpaper.databinding.ActivityThemePackPreviewBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.themes.model.ThemePackItem
import ad.config.AdRegistry
import java.lang.ref.WeakReference
import kotlin.random.Random
import nativead.NativeAdUtils
import ad.placements.DetailEnterInterstitial
import ad.placements.DetailExitInterstitial
import ad.placements.ThemeBottomNativeBannerPlacement
import config.RemoteConfig
import tracker.ActivityTracker
import extensions.setHeightFromDimen

class ThemePackPreviewActivity : BaseBindActivity<ActivityThemePackPreviewBinding>() {

    /**
     * Null until initView finds a ThemePackItem extra; while it is null, taps on the preview and
     * on the function bar do nothing.
     */
    var item: ThemePackItem? = null

    companion object {
        /**
         * Extra name under which initView expects the parcelable ThemePackItem.
         */
        private const val KEY_ITEM = "item"
    }

    override fun getViewBinding(): ActivityThemePackPreviewBinding {
        return ActivityThemePackPreviewBinding.inflate(layoutInflater)
    }

    override fun initObserves() {
        // Both tap targets log the same theme_detail get event, adding the title as name only when
        // it is non-null, then open the detail screen with the same item.
        binding.llFunction.setOnClickListener {
            item?.let {
                AppHelper.logLayoutEventWithExtra(
                    "theme_detail",
                    "get",
                    Bundle().apply {
                        it.title?.let { putString("name", it) }
                    })
                ThemePackDetailActivity.start(this@ThemePackPreviewActivity, it)
            }
        }
        binding.previewIV.setOnClickListener {
            item?.let {
                AppHelper.logLayoutEventWithExtra(
                    "theme_detail",
                    "get",
                    Bundle().apply {
                        it.title?.let { putString("name", it) }
                    })
                ThemePackDetailActivity.start(this@ThemePackPreviewActivity, it)
            }
        }
        // The back button and system back both route through finish, so the exit interstitial
        // check in the overridden finish runs for either one.
        binding.ivBack.setOnClickListener {
            finishActivity()
        }

        onBackPressedDispatcher.addCallback {
            finishActivity()
        }
    }

    override fun initView() {

        // Failures while styling the system bars are swallowed so the preview still opens.
        try {
            ImmersionBar.with(this).run {
                statusBarColorInt(ContextCompat.getColor(this@ThemePackPreviewActivity, R.color.white))
                statusBarDarkFont(true, 0.2f)
                autoDarkModeEnable(true, 0.2f)
                fullScreen(true)
                init()
            }

        } catch (e: Exception) {
        }

        // If the extra is absent, item stays null, no image loads and no ad logic runs from here.
        intent?.let {
            (it.getParcelableExtra<ThemePackItem>(KEY_ITEM))?.run {
                item = this
                // The thumbnail request shows thumbUrl while the full content image is still
                // loading.
                Glide.with(this@ThemePackPreviewActivity)
                    .load(content?.imageUrl)
                    .thumbnail(Glide.with(this@ThemePackPreviewActivity).load(thumbUrl))
                    .into(binding.previewIV)

                showOrLoadAd()

            }
        }

    }

    /**
     * showOrLoadAd runs before the activity is torn down, so it executes once on entry and again
     * on every finish.
     */
    override fun finish() {
        showOrLoadAd()
        super.finish()
    }
    /**
     * Does nothing for ad-free users; otherwise it rolls against a remote percentage to show the
     * exit interstitial, or only preloads the enter interstitial when the exit placement is
     * disabled.
     */
    private fun showOrLoadAd() {
        if (!AdAvailability.isAdFree()) {
            val placement = DetailExitInterstitial
            if (AdRegistry.instance.isDetailExitEnabled) {
                val hit = Random.nextInt(100)
                // hit runs from 0 to 99, so an inter_ad_show of 30 shows on hits 0 to 29, about 30
                // calls in 100; an empty value becomes 0 and never shows.
                if (hit < RemoteConfig.instance.getString("inter_ad_show")
                        .ifEmpty { "0" }.toInt()
                ) {
                    // show or load
                    val activity = ActivityTracker.session.currentActivity()
                    // The ad goes over whatever activity the tracker reports as current, falling
                    // back to this one when that is not a ComponentActivity, null included.
                    if (activity !is ComponentActivity) {
                        placement.show(this, false)
                    } else {
                        placement.show(activity, false)
                    }
                }
            } else {
                // is not enable, only preload
                DetailEnterInterstitial.preload()
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Preload errors are caught so they do not escape onDestroy.
        kotlin.runCatching {
            ThemeBottomNativeBannerPlacement.preload()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume so the immersive flags are set again each time the screen returns
        // to the front.
        setFullScreen()
        if (!AdAvailability.isAdFree()) {
            val placement = ThemeBottomNativeBannerPlacement
            val adLayout = binding.adLayout
            val resizeAdLayout: () -> Unit = {
                binding.adLayout.setHeightFromDimen(R.dimen.diy_action_native_ad_height)
            }
            if (AdAvailability.isAdFree()) {
                lifeFinishing(resizeAdLayout)
            } else {
                nativeAdList.add(adLayout)
                // A slot that already holds a child view is kept as is, except under the
                // WallpaperDetailTestActivity tag, which resets the shared list and goes on to the
                // show-or-load path.
                if (adLayout.childCount > 0 && TAG != "WallpaperDetailTestActivity") {
                    lifeFinishing(resizeAdLayout)
                } else {
                    if (TAG == "WallpaperDetailTestActivity") {
                        NativeAdUtils.reset(nativeAdList)
                        nativeAdList.add(adLayout)
                    }
                    if (placement.isLoaded()) {
                        updateView()
                        placement.show(lifecycle, adLayout)
                        lifeFinishing(resizeAdLayout)
                    } else {
                        // Ad not ready yet: show it once loaded if the screen is still resumed
                        val reference = WeakReference(lifecycle)
                        placement.addListener(object : AdLoadListener() {
                            // On failure another load is requested and the slot is resized.
                            override fun onAdFailed(oid: String, errorMsg: String) {
                                super.onAdFailed(oid, errorMsg)
                                ThemeBottomNativeBannerPlacement.preload()
                                lifeFinishing(resizeAdLayout)
                            }

                            override fun onAdLoaded(oid: String) {
                                val loadedLifecycle = reference.get()
                                if (loadedLifecycle != null && this@ThemePackPreviewActivity.isAtResume()) {
                                    this@ThemePackPreviewActivity.updateView()
                                    ThemeBottomNativeBannerPlacement.show(loadedLifecycle, adLayout)
                                    ThemeBottomNativeBannerPlacement.preload()
                                    lifeFinishing(resizeAdLayout)
                                }
                            }
                        }, lifecycle)
                        // When the placement is not loading, the slot is resized at once rather
                        // than waiting on the listener.
                        if (!placement.isLoading()) {
                            lifeFinishing(resizeAdLayout)
                        }
                    }
                }
            }
        } else {
            // For ad-free users the slot is hidden instead of being filled.
            if (binding.adLayout.isVisible) {
                binding.adLayout.visibility = View.GONE
            }
        }
    }

    private fun finishActivity() {
        finish()
    }

    /**
     * Hides the status and navigation bars with sticky immersive mode; any failure is only
     * printed.
     */
    private fun setFullScreen() {
        try {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_IMMERSIVE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
