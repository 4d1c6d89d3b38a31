/*
 * Shows a full-screen preview of a DIY wallpaper and lets the user either save it and continue to
 * the completion screen, or apply it through a dialog. initView reads the source, DIY type,
 * preview mode and wallpaper from the Analytics key-value store, and initObserves then hands the
 * wallpaper to DiyPreviewViewModel and lays out the preview. The view model's loading state drives
 * a loading dialog while a save runs. Each resume tries to fill the bottom native banner, either
 * at once or through a listener that onPause removes.
 */
package com.valvobex.wallpaper.ui.diy.preview

import listeners.AdLoadListener
import ads.AdAvailability
import app.wallpaper.model.AppHelper
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.data.model.diy.emptyDiyWallpaper
import com.valvobex.wallpaper.databinding.ActivityDiyPreviewBinding
import com.valvobex.wallpaper.ui.base.BaseActivity
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.dialog.LoadingDialog
import com.valvobex.wallpaper.ui.diy.apply.DiyApplyDialogFragment
import com.valvobex.wallpaper.ui.diy.complete.DiyCompleteActivity
import com.valvobex.wallpaper.ui.diy.DiyType
import cure.CureManager
import extensions.dismissDialog
import extensions.showDialog
import extensions.gone
import extensions.visible
import analytics.Analytics
import launch.LaunchHelper
import nativead.NativeAdUtils
import ad.placements.DiyBottomNativeBannerPlacement
import ad.placements.DiyPreviewEnterInterstitial
import tracker.ActivityTracker
import app.util.ActivityStarter
import app.util.ScreenUtils
import java.lang.ref.WeakReference

/**
 * initView must run before initObserves, because initObserves reads the lateinit diyWallpaper and
 * the diyType that initView assigns.
 */
class DiyPreviewActivity : BaseBindActivity<ActivityDiyPreviewBinding>() {
    private val viewModel by viewModels<DiyPreviewViewModel>()
    private lateinit var diyWallpaper: DiyWallpaper
    private var diyApplyDialogFragment: DiyApplyDialogFragment? = null
    /**
     * A value of 2 selects apply mode; any other value selects save mode.
     */
    private var previewMode = 0
    private var source = ""

    private var diyType = 1
    private val reportBundle = Bundle()
    private var previewAdListener: PreviewAdListener? = null

    override fun getViewBinding(): ActivityDiyPreviewBinding {
        return ActivityDiyPreviewBinding.inflate(layoutInflater)
    }

    override fun initObserves() {
        // Overwrites "source" with a label for the DIY type. For example, diy_type 2 gives
        // "video", and a type outside 1 to 4 gives "unknown".
        reportBundle.putString(
            "source", when (diyType) {
                1 -> "photo"
                2 -> "video"
                3 -> "4d"
                4 -> "gravity"
                else -> "unknown"
            }
        )
        AppHelper.logLayoutEventWithExtra("diy_preview", "show", reportBundle)
        CureManager.onWallpaperTrace("diy_preview", "show", reportBundle)
        // The view model is given the wallpaper before anything observes or saves, so its save and
        // its currentWallpaper work on this instance.
        viewModel.curWallpaper = diyWallpaper
        viewModel.loadingState.observe(this) { loading ->
            if (loading) {
                // A new LoadingDialog is created on every true emission, replacing the one held in
                // loadingDialog.
                showLoadingDialog()
            } else {
                loadingDialog?.dismissDialog()
            }
        }
        initDiyPreviewUI()
        binding.diyPreview.previewType = 1
        binding.diyPreview.initPreviewLayout(this.lifecycle, diyWallpaper)
    }

    override fun initView() {
        LaunchHelper.fixHomeRestart(this)

        // The enter interstitial is shown on the tracked current activity when it is a
        // ComponentActivity, and on this screen otherwise.
        val activity = ActivityTracker.getCurActivity()
        if (activity is ComponentActivity) {
            DiyPreviewEnterInterstitial.show(activity, false)
        } else {
            DiyPreviewEnterInterstitial.show(this, false)
        }
        source = Analytics.getString("source", "")
        diyType = Analytics.getInt("diy_type", DiyType.DIY_PHOTO)
        previewMode = Analytics.getInt("diy_preview_mode", 0)
        diyWallpaper =
            Analytics.getValue("diy_wallpaper") as DiyWallpaper? ?: emptyDiyWallpaper()
        binding.flDiyPhone.ratio = ScreenUtils.getScreenRatio(mContext)
        if (previewMode == 2) {
            // Apply mode also tags the app through CureManager before the buttons are set up.
            CureManager.setAppliedTag(this)
        }
        binding.ivBack.setOnClickListener {
            //埋点
            AppHelper.logLayoutEventWithExtra("diy_preview", "back_click", reportBundle)
            finish()
        }
        binding.tvNegative.setOnClickListener {
            AppHelper.logLayoutEventWithExtra("diy_preview", "back_click", reportBundle)
            finish()
        }
        binding.tvPositive.setOnClickListener {
            saveDiyWallpaper()
        }
        binding.tvApply.setOnClickListener {
            applyDiyWallpaper()
        }
    }

    private var loadingDialog: LoadingDialog? = null

    private fun showLoadingDialog() {
        val text = getString(R.string.save)
        loadingDialog = LoadingDialog.newInstance(text)
        loadingDialog?.showDialog(supportFragmentManager, TAG)
    }

    private fun initDiyPreviewUI() {
        // Apply mode shows only the apply button; save mode shows only the cancel and save
        // buttons.
        if (previewMode == 2) {
            binding.tvApply.visible()
            binding.tvNegative.gone()
            binding.tvPositive.gone()
        } else {
            binding.tvApply.gone()
            binding.tvNegative.visible()
            binding.tvPositive.visible()
        }
    }

    private fun saveDiyWallpaper() {
        // The result arrives later through the callback, so the click event is logged before the
        // save finishes.
        viewModel.saveWallpaperToCache {
            saveDiyWallpaperResult(it)
        }
        AppHelper.logLayoutEventWithExtra("diy_preview", "save_click", reportBundle)
    }

    private fun applyDiyWallpaper() {
        val wallpaper = viewModel.currentWallpaper
        val fragment = DiyApplyDialogFragment()
        // The dialog takes the view model's current wallpaper from its arguments under this key.
        fragment.arguments = bundleOf("arguments_args" to wallpaper)
        diyApplyDialogFragment = fragment
        fragment.showDialog(supportFragmentManager, TAG)
    }

    private fun saveDiyWallpaperResult(success: Boolean) {
        if (!success) {
            // On failure the user stays on this screen and nothing is written to the store.
            return
        }
        val wallpaper = viewModel.currentWallpaper
        val intent = Intent(this, DiyCompleteActivity::class.java)
        // The next screen reads these values from the shared store
        Analytics.put("source", source)
        Analytics.put("diy_wallpaper", wallpaper)
        ActivityStarter.start(this, intent)
        // This screen is closed so that back from the completion screen does not return here.
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        AppHelper.logLayoutEventWithExtra("diy_preview", "back_click", reportBundle)
    }

    override fun onResume() {
        super.onResume()

        LaunchHelper.preventClickCacheAd()

        DiyBottomNativeBannerPlacement.let {
            // The banner is filled only when this check returns false.
            if (!AdAvailability.check()) {
                val adLayoutView = binding.adLayout
                nativeAdList.add(adLayoutView)
                // An already filled container is left as is on later resumes. The test-activity
                // tag forces the old views to be destroyed and loaded again.
                if (adLayoutView.childCount <= 0 || TAG == "WallpaperDetailTestActivity") {
                    if (TAG == "WallpaperDetailTestActivity") {
                        NativeAdUtils.destroyAdViews(nativeAdList)
                        nativeAdList.add(adLayoutView)
                    }
                    if (it.isReady) {
                        updateView()
                        it.loadInto(lifecycle, adLayoutView)
                    } else {
                        // Only a weak reference to the lifecycle goes to the listener, which the
                        // placement keeps after registration.
                        val reference = WeakReference(lifecycle)
                        it.addListener(PreviewAdListener(reference, this, adLayoutView).also { listener -> previewAdListener = listener })
                        it.show()
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The banner listener of this resume is removed; the next resume adds one again while the
        // container is still empty.
        previewAdListener?.let { DiyBottomNativeBannerPlacement.removeListener(it) }
        previewAdListener = null
    }

    class PreviewAdListener constructor(
        val reference: WeakReference<Lifecycle>,
        val activity: BaseActivity,
        val adLayoutView: ViewGroup
    ) : AdLoadListener() {

        /**
         * The ad is loaded into the container only if the lifecycle can still be reached and the
         * activity is resumed. After loading, the next ad is preloaded.
         */
        override fun onLoadSuccess(oid: String) {
            val lifecycle = reference.get()
            if (lifecycle != null && activity.isAtResume()) {
                activity.updateView()
                DiyBottomNativeBannerPlacement.let { placement ->
                    placement.loadInto(lifecycle, adLayoutView)
                    placement.preload()
                }
            }
        }

        override fun onLoadFailure(oid: String, errorMsg: String) {
            super.onLoadFailure(oid, errorMsg)
            // A failed load still starts a preload, so a later resume can find the placement
            // ready.
            DiyBottomNativeBannerPlacement.preload()
        }
    }

    override fun onDestroy() {
        // Preloads before teardown so that the next screen using this placement has an ad waiting.
        DiyBottomNativeBannerPlacement.preload()
        super.onDestroy()
    }
}
