/*
 * Lets the user pick a DIY wallpaper background, either from a grid of remote images or from the
 * device gallery. The view model fetches the list for diyType and pushes it to the adapter through
 * LiveData. A remote tap saves the image through the view model. A gallery tap runs a permission
 * check, the picker, a file check and cropping. Both paths end in goDiyPhotoNext, which passes
 * values to the next screen through Analytics.put rather than intent extras. onResume also places
 * the bottom native ad, either directly or through AdLoadCallback.
 */
package com.valvobex.wallpaper.ui.diy.bg

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.Multiple
import com.valvobex.wallpaper.data.model.diy.ChoseLocalPhoto
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.data.model.diy.ImageItem
import com.valvobex.wallpaper.databinding.ActivityDiyListBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.base.StartActivityShowExitAdContract
import com.valvobex.wallpaper.ui.dialog.InstructionsDialog
import com.valvobex.wallpaper.ui.dialog.LoadingDialog
import com.valvobex.wallpaper.ui.diy.crop.CropActivity
import com.valvobex.wallpaper.ui.diy.gravity.DiyGravityActivity
import com.valvobex.wallpaper.ui.diy.parallax.DiyParallaxActivity
import com.valvobex.wallpaper.ui.diy.preview.DiyPreviewActivity
import com.valvobex.wallpaper.ui.diy.DiyType
import ads.AdAvailability
import analytics.Analytics
import extensions.dismissDialog
import extensions.showDialog
import files.FileHelper
import app.wallpaper.model.AppHelper
import app.wallpaper.LoggingExceptionHandler
import app.wallpaper.launchSafely
import common.ItemHolderClickListener
import nativead.NativeAdUtils
import permission.hasPermission
import ad.placements.DiyBottomNativeBannerPlacement
import diyresource.DiyResourceFiles as DiyResourceHelper
import tools.ImageUtils
import tools.ViewDimensionUtils
import tools.doAction
import tools.setHeightRes
import app.util.ActivityStarter
import app.util.IntentUtils
import app.util.StatusBarUtils
import util.showToast
import util.showToastRes
import extensions.hide
import extensions.show
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class DiyChoseBgActivity : BaseBindActivity<ActivityDiyListBinding>(), ItemHolderClickListener {
    /**
     * Read from Analytics in initView and passed on to the crop screen and the next DIY screens.
     */
    private var source: String = ""
    /**
     * Must be set in initView before initObserves runs, because initObserves uses it for both the
     * report label and the list fetch.
     */
    private var diyType: Int = 1

    private val viewModel by viewModels<DiyChoseViewModel> {
        AppHelper.getViewModelFactory(this)
    }

    private var loadingDialog: LoadingDialog? = null
    private val bgAdapter = ChoseBgListAdapter()
    /**
     * Kotlin's all() is true for an empty map, so an empty result also opens the picker; any
     * single denial shows the settings dialog.
     */
    private val requestStoragePermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
        if (it.values.all { granted -> granted }) {
            choseLocalAlbumLauncher.launchSafely("image/*")
        } else {
            showPermissionDeniedDialog()
        }
    }

    private val cropImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onCropImageResult)


    private val openDiyPreviewLauncher = registerForActivityResult(StartActivityShowExitAdContract(), ::onDiyPreviewResult)
    private val choseLocalAlbumLauncher =
        registerForActivityResult(GalleryTaskContact(), ::onChoseAlbumResult)

    override fun getViewBinding(): ActivityDiyListBinding = ActivityDiyListBinding.inflate(layoutInflater)

    override fun initView() {
        StatusBarUtils.adjustFakeStatusBar(this@DiyChoseBgActivity, binding.fakeStatusBar)
        binding.toolbar.title = getString(R.string.diy_chose_title)

        source = Analytics.getString("source", "")
        diyType = Analytics.getInt("diy_type", DiyType.DIY_PHOTO)

        binding.toolbar.setNavigationOnClickListener {
            AppHelper.logLayoutEventWithExtra("diy_background", "back_click", viewModel.reportExtra)
            finish()
        }
        bgAdapter.onItemHolderClickListener = this

        val marginH = resources.getDimensionPixelSize(R.dimen.diy_chose_list_margin_space)
        val marginTop = resources.getDimensionPixelSize(R.dimen.diy_chose_list_margin_top)
        binding.recyclerList.setPadding(marginH, marginTop, marginH, 0)
        binding.recyclerList.adapter = bgAdapter
        // RECYCLER_LIST_SPACE_COUNT sets the grid to 3 columns; the padding leaves the bottom edge
        // at 0.
        binding.recyclerList.layoutManager = GridLayoutManager(this@DiyChoseBgActivity, RECYCLER_LIST_SPACE_COUNT)
    }

    override fun initObserves() {
        // Labels the report by type. For example, diyType 3 becomes "4d", and any value outside 1
        // to 4 becomes "unknown".
        viewModel.reportExtra.putString("source", when (diyType) {
            1 -> "photo"
            2 -> "video"
            3 -> "4d"
            4 -> "gravity"
            else -> "unknown"
        })
        AppHelper.logLayoutEventWithExtra("diy_background", "show", viewModel.reportExtra)
        viewModel.loadingEvent.observe(this) {
            // While loading is true the list is hidden and the progress bar shown; setChoseBgList
            // also flips both when data arrives.
            binding.recyclerList.isVisible = !it
            binding.loadingBar.isVisible = it
        }
        viewModel.itemListEvent.observe(this) { setChoseBgList(it) }
        viewModel.showToastEvent.observe(this, EventObserver { showToast(it) })
        viewModel.fetchBgList(diyType)
    }

    override fun onItemHolderClick(holder: RecyclerView.ViewHolder, position: Int) {
        // Items of any other Multiple subtype are ignored.
        when (val item = bgAdapter.getMultiple(position)) {
            is ChoseLocalPhoto -> {
                // Below API 33 the legacy storage permission is checked; from 33 on, the
                // media-image permission is checked.
                val permission = if (Build.VERSION.SDK_INT < 33) ViewDimensionUtils.legacyStoragePermission() else ViewDimensionUtils.mediaImagePermission()
                if (mContext.hasPermission(permission)) {
                    choseLocalAlbumLauncher.launchSafely("image/*")
                } else requestStoragePermissionLauncher.launchSafely(permission)
                AppHelper.logLayoutEventWithExtra("diy_background", "gallery_click", viewModel.reportExtra)
            }
            is ImageItem -> {
                choseRemoteBgItem(item)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        AppHelper.logLayoutEventWithExtra("diy_background", "back_click", viewModel.reportExtra)
    }

    private fun choseRemoteBgItem(item: ImageItem) {
        showLoadingDialog()
        // The callback receives the saved file's Uri, or null on failure. The dialog is dismissed
        // before either branch.
        viewModel.saveChoseBgImage(mContext, item) {
            loadingDialog?.dismissDialog()
            if (it != null) {
                goDiyPhotoNext(it)
            } else {
                showToastRes(R.string.diy_save_config_image_fail)
            }
        }
        AppHelper.logLayoutEventWithExtra("diy_background", "photo_click", viewModel.reportExtra)
    }

    private fun onChoseAlbumResult(uri: Uri?) {
        // A null Uri ends the flow with no message.
        uri ?: return
        // Exceptions thrown by the path lookup or the file check go to LoggingExceptionHandler
        // instead of crashing the screen.
        lifecycleScope.launch(LoggingExceptionHandler) {
            val path = FileHelper.getPath(mContext, uri, ImageUtils.IMAGE_PATH_TYPE)
            if (viewModel.verifyImageFile(path).not()) {
                return@launch
            }
            // CropActivity writes to this Uri and returns it as "output_uri", which
            // onCropImageResult then forwards.
            val outputUri = DiyResourceHelper.createOutputUri()
            cropImageLauncher.launchSafely(
                CropActivity.createIntent(
                    this@DiyChoseBgActivity, source, getString(R.string.next), uri, outputUri
                ))
        }
    }

    private fun goDiyPhotoNext(imageFileUri: Uri) {
        // Type 1 opens the preview through a result launcher, 4 opens gravity, and 3 opens
        // parallax; 2 or any other value does nothing.
        when (diyType) {
            1 -> {
                val diyWallpaper = DiyWallpaper()
                diyWallpaper.imgUrl = imageFileUri.toString()
                val intent = Intent(this@DiyChoseBgActivity, DiyPreviewActivity::class.java)
                Analytics.put("source", source)
                Analytics.put("diy_type", diyType)
                Analytics.put("diy_wallpaper", diyWallpaper)
                Analytics.put("diy_preview_mode", 0)
                openDiyPreviewLauncher.launchSafely(intent)
            }
            4 -> {
                val intent = Intent(this@DiyChoseBgActivity, DiyGravityActivity::class.java)
                Analytics.put("source", source)
                Analytics.put("input_uri", imageFileUri)
                // Gravity and parallax read "input_uri" from Analytics and are started without a
                // result callback.
                ActivityStarter.startActivity(this@DiyChoseBgActivity, intent)
            }
            3 -> {
                val intent = Intent(this@DiyChoseBgActivity, DiyParallaxActivity::class.java)
                Analytics.put("source", source)
                Analytics.put("input_uri", imageFileUri)
                ActivityStarter.startActivity(this@DiyChoseBgActivity, intent)
            }
        }
    }

    private fun onCropImageResult(activityResult: ActivityResult) {
        // A cancelled crop, or a result with no data or no "output_uri", stops here without
        // routing.
        if (activityResult.resultCode != RESULT_OK) {
            return
        }
        activityResult.data ?: return
        activityResult.data?.getParcelableExtra<Uri>("input_uri")
        val outputUri = activityResult.data?.getParcelableExtra<Uri>("output_uri") ?: return
        goDiyPhotoNext(outputUri)
    }

    private fun setChoseBgList(list: List<Multiple>) {
        binding.loadingBar.hide()
        binding.recyclerList.show()
        // toMutableList hands the adapter a fresh list, so later changes to the caller's list do
        // not affect it.
        bgAdapter.submitList(list.toMutableList())
    }

    private fun showLoadingDialog() {
        // Keeps the reference so the save callback in choseRemoteBgItem can dismiss it; a later
        // call replaces it.
        loadingDialog = LoadingDialog.newInstance(getString(R.string.save)).apply { showDialog(supportFragmentManager, TAG) }
    }

    private fun showPermissionDeniedDialog() {
        // InstructionsDialog is configured through shared properties, so they must all be set
        // before the instance is shown below.
        InstructionsDialog.title = getString(R.string.permission_error)
        InstructionsDialog.content = getString(R.string.permission_rational, getString(com.alex.max.R.string.app_name))
        InstructionsDialog.negative = getString(R.string.dismiss)
        InstructionsDialog.positive = getString(R.string.settings)
        InstructionsDialog.setNegativeClick { true }
        InstructionsDialog.positiveClick = {
            IntentUtils.openAppSettings(this@DiyChoseBgActivity)
            true
        }
        InstructionsDialog().showDialog(supportFragmentManager, TAG)
    }

    override fun onResume() {
        super.onResume()
        doAction()
        val placement = DiyBottomNativeBannerPlacement
        // When AdAvailability.isAvailable() is true, no ad is loaded and only the height is fixed.
        // Otherwise adLayout is added to nativeAdList and one of three branches runs.
        val finishAction = if (AdAvailability.isAvailable()) {
            AdLayoutHeightAdjuster(this)
        } else {
            val adLayout: ViewGroup = binding.adLayout
            nativeAdList.add(adLayout)
            // A layout that already holds a child only has its height fixed, except when TAG
            // matches the test activity name.
            if (binding.adLayout.childCount > 0 && TAG != "WallpaperDetailTestActivity") {
                AdLayoutHeightAdjuster(this)
            } else {
                if (TAG == "WallpaperDetailTestActivity") {
                    // For that TAG the tracked layouts are released and adLayout is re-added, so a
                    // fresh ad is loaded.
                    NativeAdUtils.release(nativeAdList)
                    nativeAdList.add(adLayout)
                }
                // A ready placement loads synchronously. Otherwise AdLoadCallback is registered
                // against this lifecycle before show().
                if (placement.isReady) {
                    updateView()
                    placement.loadInto(lifecycle, adLayout)
                    AdLayoutHeightAdjuster(this)
                } else {
                    placement.addListener(AdLoadCallback(WeakReference(lifecycle), this, adLayout, this), lifecycle)
                    if (placement.show()) {
                        // When show() returns true, the method returns without calling
                        // lifeFinishing here, and AdLoadCallback does so once the load succeeds or
                        // fails.
                        return
                    } else {
                        AdLayoutHeightAdjuster(this)
                    }
                }
            }
        }
        // Every path that does not return early hands an AdLayoutHeightAdjuster to lifeFinishing.
        lifeFinishing(finishAction)
    }

    companion object {
        private const val RECYCLER_LIST_SPACE_COUNT = 3
        private fun onDiyPreviewResult(activityResult: Int?) {

        }
    }

    override fun onDestroy() {
        // Clears the dialog reference on destroy.
        loadingDialog = null
        super.onDestroy()
    }

    /**
     * A function object that sets adLayout's height from the diy_action_native_ad_height
     * dimension; both onResume and AdLoadCallback pass it to lifeFinishing.
     */
    class AdLayoutHeightAdjuster(private val activity: DiyChoseBgActivity) : (() -> Unit) {
        override fun invoke() {
            val adLayout = activity.binding.adLayout
            adLayout.setHeightRes(R.dimen.diy_action_native_ad_height)
        }
    }
}
