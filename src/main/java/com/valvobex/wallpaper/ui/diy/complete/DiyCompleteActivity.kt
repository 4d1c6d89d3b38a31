/*
 * Shows the result screen after a DIY wallpaper is made. It offers to upload the wallpaper or go
 * back and start the DIY flow again, logs each action under "diy_result", and fills a bottom
 * native ad. initView reads the source, type and wallpaper from the Analytics key store, and
 * initObserves then puts the derived type name into the bundle used by every log call. onResume
 * picks one of two ad containers from a remote flag, then either shows an already loaded ad or
 * registers a callback that shows it once it loads.
 */
package com.valvobex.wallpaper.ui.diy.complete

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import ad.placements.DetailBottomNativeBannerSlot
import ad.placements.DiySaveEnterInterstitial
import app.util.ActivityStarter
import app.wallpaper.model.AppHelper
import config.RemoteConfig
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.data.model.diy.emptyDiyWallpaper
import com.valvobex.wallpaper.databinding.ActivityDiyCompleteBinding
import com.valvobex.wallpaper.ui.base.BaseActivity
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.diy.upload.DiyUploadActivity
import com.valvobex.wallpaper.ui.diy.DiyType
import listeners.AdLoadListener
import analytics.Analytics
import java.lang.ref.WeakReference
import ads.AdAvailability
import tools.ViewDimensionUtils
import di.AppContainer

class DiyCompleteActivity : BaseBindActivity<ActivityDiyCompleteBinding>() {

    /**
     * Assigned in initView and read in initObserves, so initObserves must run after initView or
     * the lateinit access throws.
     */
    private lateinit var diyWallpaper: DiyWallpaper
    private var source = ""
    private var diyType = 1

    /**
     * Read once when the activity is created; "1" selects adNewLayout with SimpleAdCallback, and
     * any other value selects adLayout with FullAdCallback.
     */
    private val wallpaperAb: Boolean = RemoteConfig.getString("wallpaper_detail_native") == "1"

    /**
     * Shared by every log call in this screen; initObserves stores the type label in it under the
     * "source" key, not the source string.
     */
    private val reportBundle = Bundle()

    override fun initView() {
        ViewDimensionUtils.setupWindow(this)
        DiySaveEnterInterstitial.preload(this, false)
        source = Analytics.getString("source", "")
        diyType = Analytics.getInt("diy_type", DiyType.DIY_PHOTO)
        // Falls back to an empty wallpaper when the key is absent, so later code never sees null;
        // a stored value of another type would fail the cast.
        diyWallpaper = (Analytics.get("diy_wallpaper") as DiyWallpaper?) ?: emptyDiyWallpaper()
        binding.ivBack.setOnClickListener {
            diyCompleteAgain()
            AppHelper.logLayoutEventWithExtra("diy_result", "back_click", reportBundle)
        }
        binding.tvNegative.setOnClickListener {
            diyCompleteAgain()
            AppHelper.logLayoutEventWithExtra("diy_result", "back_click", reportBundle)
        }
        binding.tvPositive.setOnClickListener { uploadWallpaper() }
    }

    override fun initObserves() {
        val diyTypeValue = ViewDimensionUtils.getDiyType(diyWallpaper)
        // Maps the numeric type to a label, e.g. 3 becomes "4d"; any value outside 1 to 4 is
        // logged as "unknown".
        val typeName = when (diyTypeValue) {
            1 -> "photo"
            2 -> "video"
            3 -> "4d"
            4 -> "gravity"
            else -> "unknown"
        }
        reportBundle.putString("source", typeName)
        AppHelper.logLayoutEventWithExtra("diy_result", "show", reportBundle)
        AppContainer.logEvent("diy_result", "show", reportBundle)
    }

    override fun getViewBinding() = ActivityDiyCompleteBinding.inflate(layoutInflater, null, false)

    private fun uploadWallpaper() {
        AppHelper.logLayoutEventWithExtra("diy_result", "upload_click", reportBundle)
        val intent = Intent(this, DiyUploadActivity::class.java)
        // Writes the state back under the same keys initView read, so DiyUploadActivity can pick
        // it up.
        Analytics.put("source", source)
        Analytics.put("diy_type", diyType)
        Analytics.put("diy_wallpaper", diyWallpaper)
        ActivityStarter.start(this, intent)
        finish()
    }

    private fun diyCompleteAgain() {
        ViewDimensionUtils.restartDiy(mContext, diyWallpaper)
        finish()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AppHelper.logLayoutEventWithExtra("diy_result", "back_click", reportBundle)
        diyCompleteAgain()
    }

    /**
     * Callback for the adLayout branch: on both load and failure it clears the slot listener and
     * calls lifeFinishing on the owner, a step that onResume otherwise reaches directly.
     */
    private class FullAdCallback(
        private val lifecycleRef: WeakReference<Lifecycle>,
        private val baseActivity: BaseActivity,
        private val container: ViewGroup,
        private val owner: DiyCompleteActivity,
    ) : AdLoadListener() {
        override fun onAdLoadFailed(oid: String, errorMsg: String) {
            super.onAdLoadFailed(oid, errorMsg)
            DetailBottomNativeBannerSlot.clearAdListener()
            owner.lifeFinishing {  }
        }

        override fun onAdLoaded(oid: String) {
            val lifecycle = lifecycleRef.get()
            // Shows the ad only while the lifecycle is still reachable and the activity is
            // resumed; otherwise the listener is left registered.
            if (lifecycle != null && baseActivity.isAtResume()) {
                baseActivity.updateView()
                DetailBottomNativeBannerSlot.showAd(lifecycle, container)
                DetailBottomNativeBannerSlot.clearAdListener()
                owner.lifeFinishing {  }
            }
        }
    }

    override fun onDestroy() {
        // Drops the slot listener set in onResume, because the callbacks hold this activity and
        // its container.
        DetailBottomNativeBannerSlot.clearAdListener()
        super.onDestroy()
    }

    /**
     * Callback for the adNewLayout branch; it behaves like FullAdCallback but has no lifeFinishing
     * step.
     */
    private class SimpleAdCallback(
        private val lifecycleRef: WeakReference<Lifecycle>,
        private val baseActivity: BaseActivity,
        private val container: ViewGroup
    ) : AdLoadListener() {
        override fun onAdLoadFailed(oid: String, errorMsg: String) {
            super.onAdLoadFailed(oid, errorMsg)
            DetailBottomNativeBannerSlot.clearAdListener()
        }

        override fun onAdLoaded(oid: String) {
            val lifecycle = lifecycleRef.get()
            if (lifecycle != null && baseActivity.isAtResume()) {
                baseActivity.updateView()
                DetailBottomNativeBannerSlot.showAd(lifecycle, container)
                DetailBottomNativeBannerSlot.clearAdListener()
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // With ads off, no container is filled and lifeFinishing is not reached.
        if (AdAvailability.isAdFree()) {
            return
        }
        ViewDimensionUtils.onPageResumed()
        // Show the native ad right away if it is loaded, otherwise load it and show it from the callback
        if (wallpaperAb) {
            val adNewLayout = binding.adNewLayout
            if (!AdAvailability.isAdFree()) {
                // Registers the container in nativeAdList; a container that already has children
                // skips loading, so an ad already shown is not replaced on a later resume.
                nativeAdList.add(adNewLayout)
                if (adNewLayout.childCount <= 0 || TAG == "WallpaperDetailTestActivity") {
                    // For that tag, the container just added is removed and appended again, and
                    // loading runs even if the container already has children.
                    if (TAG == "WallpaperDetailTestActivity") {
                        nativeAdList.removeLast()
                        nativeAdList.add(adNewLayout)
                    }
                    if (DetailBottomNativeBannerSlot.isAdLoaded()) {
                        updateView()
                        DetailBottomNativeBannerSlot.showAd(lifecycle, adNewLayout)
                    } else {
                        val reference = WeakReference(lifecycle)
                        DetailBottomNativeBannerSlot.setAdListener(SimpleAdCallback(reference, this, adNewLayout))
                        DetailBottomNativeBannerSlot.loadAd()
                    }
                }
            }
        } else {
            val adLayout = binding.adLayout
            if (!AdAvailability.isAdFree()) {
                nativeAdList.add(adLayout)
                if (adLayout.childCount <= 0 || TAG == "WallpaperDetailTestActivity") {
                    if (TAG == "WallpaperDetailTestActivity") {
                        nativeAdList.removeLast()
                        nativeAdList.add(adLayout)
                    }
                    if (DetailBottomNativeBannerSlot.isAdLoaded()) {
                        updateView()
                        DetailBottomNativeBannerSlot.showAd(lifecycle, adLayout)
                    } else {
                        val reference = WeakReference(lifecycle)
                        DetailBottomNativeBannerSlot.setAdListener(FullAdCallback(reference, this, adLayout, this))
                        // When show() returns true, onResume returns early and lifeFinishing is
                        // left to FullAdCallback.
                        if (DetailBottomNativeBannerSlot.show()) {
                            return
                        }
                    }
                }
            }
            lifeFinishing { }
        }
    }

    /**
     * Unhides the container chosen by wallpaperAb; it is called just before an ad is placed into
     * it.
     */
    override fun updateView() {
        if (wallpaperAb) {
            binding.adFrameLayout.visibility = View.VISIBLE
            binding.adNewLayout.visibility = View.VISIBLE
        } else {
            binding.apply {
                adLayout.visibility = View.VISIBLE
            }
        }
    }
}
