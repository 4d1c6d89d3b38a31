/*
 * Shows the screen that follows a wallpaper unlock: it logs why the wallpaper was unlocked, fills
 * a native ad slot and hands a result code back to the caller. initView reads the unlock
 * arguments, and the click handlers in initObserves use the wallpaper and source it stores. Each
 * way out (back, toolbar, apply) sets a result before the screen finishes. onResume either fills
 * the ad layout now or registers a load callback that fills it later. onDestroy removes that
 * callback from the shared ad instance.
 */
package com.valvobex.wallpaper.ui.unlock

import adslot.UnlockExitInterstitial as ExitAd
import ad.placements.MyHistoryAd
import ad.placements.UnlockSuccessEnterInterstitial as UnlockSuccessInterstitialAd
import ad.placements.UnlockSuccessPageNativeAd as UnlockSuccessPageAd
import ad.placements.UnlockSuccessPageNativeAd
import analytics.BundleFactory
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import analytics.Analytics as AppCache
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.MyWallpaperArgs
import com.valvobex.wallpaper.data.model.args.WallpaperArgs
import com.valvobex.wallpaper.databinding.ActivityUnlockCompleteBinding
import com.valvobex.wallpaper.ui.base.BaseActivity
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.my.MyWallpaperActivity
import ad.config.AdRegistry
import tools.ViewDimensionUtils
import app.ads.ViewVisibilityUtils.wallpaperBundle as unlockBundle
import app.ads.ViewVisibilityUtils.wallpaperBundle
import app.wallpaper.model.AppHelper
import listeners.AdLoadListener
import nativead.NativeAdUtils
import app.report.AnalyticsLogger
import app.util.ActivityStarter
import ads.AdAvailability as VipHelper
import java.lang.ref.WeakReference

class UnlockCompleteActivity : BaseBindActivity<ActivityUnlockCompleteBinding>() {

    companion object {
        const val RESULT_CODE = "result_code"
        const val RESULT_APPLY_CONFIRM_CODE = "apply"
        const val RESULT_SHOW_EXIT_AD = "exit"

        private const val TAG = "UnlockedSuccessDialog"
    }

    /**
     * Null when no unlock arguments were found; every use falls back to an empty or new bundle in
     * that case.
     */
    private var wallpaper: Wallpaper? = null
    private var source: String = ""
    private var adLoadCallback: AdLoadCallback? = null

    override fun initView() {
        ViewDimensionUtils.applyStatusBarInset(this)
        // The arguments are read from a shared store by key rather than from the intent extras.
        val args = AppCache.get<WallpaperArgs>("wallpaper_args_unlock")
        val isAutoUnlock = AppCache.isPuzzleMode()
        source = args?.source ?: ""
        wallpaper = args?.wallpaper
        UnlockSuccessInterstitialAd.instance.tryShow(this, false)
        // Maps the lock type to the logged reason. For example, type 2 logs "coin", or "puzzle" in
        // puzzle mode; type 5 logs "puzzle"; a missing wallpaper logs "none".
        val reason = when (wallpaper?.lock?.type) {
            2 -> {
                if (!isAutoUnlock) "coin" else "puzzle"
            }
            4 -> {
                "gift"
            }
            1 -> {
                "reward"
            }
            5 -> {
                "puzzle"
            }
            else -> {
                "none"
            }
        }
        // Each branch builds the event bundle from the wallpaper and source, or starts an empty
        // one when there is no wallpaper, so "reason" is always added.
        val bundle = if (isAutoUnlock) {
            wallpaper?.let { unlockBundle(it, source, null) } ?: BundleFactory.newBundle()
        } else {
            wallpaper?.let { wallpaperBundle(it, source, null) } ?: BundleFactory.newBundle()
        }
        bundle.putString("reason", reason)
        AnalyticsLogger.logEvent(
            "unlock_success",
            "show",
            bundle
        )
    }

    override fun onBackPressed() {
        AppHelper.logUnlockSuccessClose(wallpaper)
        // The result has to be set before the activity finishes, because Android delivers the
        // result when it finishes.
        setResultIntent(RESULT_SHOW_EXIT_AD)
        super.onBackPressed()
    }

    /**
     * Every result is RESULT_OK; the caller tells the cases apart by the RESULT_CODE extra, which
     * is "apply" or "exit".
     */
    private fun setResultIntent(code: String) {
        val intent = Intent()
        intent.putExtra(RESULT_CODE, code)
        setResult(RESULT_OK, intent)
    }

    override fun initObserves() {
        binding.toolbar.apply {
            setNavigationOnClickListener {
                AppHelper.logUnlockSuccessClose(wallpaper)
                setResultIntent(RESULT_SHOW_EXIT_AD)
                finish()
            }
        }
        // Opens the history screen without finishing this one, so no result is set on this path.
        binding.ivHistory.setOnClickListener {
            AnalyticsLogger.logEvent(
                "unlock_success",
                "history_click",
                wallpaper?.let { wallpaperBundle(it, source, null) } ?: Bundle.EMPTY
            )
            val myWallpaperIntent = Intent(this, MyWallpaperActivity::class.java)
            AppCache.put("my_wallpaper_args", MyWallpaperArgs("unlock_success", "Diy"))
            ActivityStarter.start(this, myWallpaperIntent)
        }
        binding.tvApply.setOnClickListener {
            AnalyticsLogger.logEvent(
                "unlock_success",
                "apply_click",
                wallpaper?.let { wallpaperBundle(it, source, null) } ?: Bundle.EMPTY
            )
            setResultIntent(RESULT_APPLY_CONFIRM_CODE)
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        val native = UnlockSuccessPageNativeAd.instance
        val adLayout = binding.adLayout
        // Ad-free users get no native ad, but prepareLoadAd below still runs for them.
        if (!VipHelper.isNoAdUser()) {
            nativeAdList.add(adLayout)
            // The test page always reloads the native ad, even if the layout is already filled
            if (adLayout.childCount <= 0 || this.TAG == "WallpaperDetailTestActivity") {
                if (this.TAG == "WallpaperDetailTestActivity") {
                    NativeAdUtils.trimAdList(nativeAdList)
                    nativeAdList.add(adLayout)
                }
                // A ready ad is placed at once; otherwise show() is called and AdLoadCallback
                // fills the layout once a load succeeds.
                if (native.isReady()) {
                    updateView()
                    native.loadInto(lifecycle, adLayout)
                } else {
                    // The callback of an earlier resume is replaced, so callbacks don't pile up.
                    adLoadCallback?.let { native.removeListener(it) }
                    val reference = WeakReference(lifecycle)
                    adLoadCallback = AdLoadCallback(reference, this, adLayout).also { native.addListener(it) }
                    native.show()
                }
            }
        }
        prepareLoadAd()
    }

    override fun onDestroy() {
        // The shared ad instance would otherwise keep this callback, and through it the activity
        // and its layout, after destruction.
        adLoadCallback?.let { UnlockSuccessPageNativeAd.instance.removeListener(it) }
        super.onDestroy()
    }

    /**
     * Holds the lifecycle weakly but the activity and layout strongly, so it must be removed from
     * the ad instance, as onDestroy does.
     */
    class AdLoadCallback(
        private val reference: WeakReference<Lifecycle>,
        private val activity: BaseActivity,
        private val group: ViewGroup
    ) : AdLoadListener() {

        override fun onAdLoaded(oid: String) {
            reference.get()?.let {
                // A load that lands while the screen is not resumed is ignored; the next onResume
                // retries.
                if (activity.isAtResume()) {
                    activity.updateView()
                    UnlockSuccessPageNativeAd.instance.apply {
                        loadInto(it, group)
                        // Preloads the next ad right after this one is placed.
                        preload()
                    }
                }
            }
        }

        override fun onAdFailed(oid: String, errorMsg: String) {
            super.onAdFailed(oid, errorMsg)
            // After a failure, the registry config with this oid is reloaded. If no config
            // matches, nothing happens.
            AdRegistry.configs.find {
                it.oid == "unlock_success_page_native"
            }?.load()
        }
    }

    /**
     * Runs on every resume, whether or not the native slot was filled.
     */
    private fun prepareLoadAd() {
        UnlockSuccessPageAd.instance.load()
        ExitAd.instance.load()
        MyHistoryAd.instance.load()
    }

    override fun getViewBinding(): ActivityUnlockCompleteBinding {
        // Inflated with no parent and not attached; the base class is expected to set the root as
        // the content.
        return ActivityUnlockCompleteBinding.inflate(layoutInflater, null, false)
    }
}
