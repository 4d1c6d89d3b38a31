/*
 * Runs the screen where the user builds a gravity-type DIY wallpaper. It reads a source tag and an
 * optional background uri from the shared Analytics parameter store. It erases that background
 * into a saved file and lets the user add images as bitmap layers on binding.makeView, and each
 * layer is mirrored in the view model. A seek bar edits a per-element value for the active layer.
 * The action button turns the layer list into a wallpaper through the view model and hands it to
 * DiyPreviewActivity through the same parameter store. Back navigation asks for confirmation
 * whenever layers exist.
 */
package com.valvobex.wallpaper.ui.diy.gravity

import listeners.AdLoadListener
import ads.AdAvailability
import ad.placements.DiyBottomNativeBannerPlacement
import ad.placements.DiyEditEnterInterstitial
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.wallpaper.AndroidUtils
import app.wallpaper.AppScope
import app.wallpaper.LoggingExceptionHandler
import imaging.BitmapSaver
import extensions.showSafely
import extensions.dismissSafely
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.ActivityDiyGravityBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.base.StartActivityShowExitAdContract
import com.valvobex.wallpaper.ui.dialog.GeneralDialogFragment
import com.valvobex.wallpaper.ui.dialog.LoadingDialog
import com.valvobex.wallpaper.ui.diy.preview.DiyPreviewActivity
import com.valvobex.wallpaper.ui.diy.utils.DiyGetImageBridge
import com.valvobex.wallpaper.ui.diy.DiyType
import app.wallpaper.model.AppHelper
import diyresource.DiyResourceCleaner
import diyresource.DiyResourceFiles
import toolbar.DiyToolBarListener
import extensions.logException
import extensions.show
import tools.ViewDimensionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.layer.BitmapProvider
import app.layer.Layer
import diy.ActiveLayerChangedListener
import app.graphics.DeleteLayerResultListener
import app.graphics.Geometry
import nativead.NativeAdUtils
import analytics.Analytics
import app.util.ActivityStarter
import app.util.ScreenUtils
import app.util.StatusBarUtils
import java.lang.ref.WeakReference

class DiyGravityActivity : BaseBindActivity<ActivityDiyGravityBinding>() {

    /**
     * The view model supplies reportExtra for every analytics event on this screen, and it keeps
     * the element list that the layers on makeView are mirrored into.
     */
    private val viewModel: DiyGravityViewModel by viewModels(factoryProducer = {
        AppHelper.getViewModelFactory(this)
    })
    /**
     * Holds only the most recently shown loading dialog, because showLoadingDialog overwrites it
     * on each call; initBackgroundView and toDiyPreview dismiss through this reference.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Read once in initView from the "source" key, with an empty default; it is passed to the
     * image bridge and forwarded to the preview.
     */
    private var source: String = ""
    private val diyToolBarListener = object : DiyToolBarListener {
        // onBack runs synchronously, so on an empty canvas finish() is called before the
        // back_click event below is logged.
        override fun onBackClick() {
            onBack({ finish() }) {
                // Cleanup is launched on AppScope rather than lifecycleScope, so it is not tied to
                // this activity's lifecycle.
                AppScope.launch {
                    DiyResourceCleaner()
                }
                AppHelper.logLayoutEventWithExtra(
                    "diy_redeem",
                    "ok_click",
                    viewModel.reportExtra
                )
                finish()
                true
            }
            AppHelper.logLayoutEventWithExtra(
                "diy_page",
                "back_click",
                viewModel.reportExtra
            )
        }

        override fun onActionClick() {
            toDiyPreview()
        }

        override fun onUpClick() {
            binding.makeView.upActiveLayer()
        }

        override fun onDownClick() {
            binding.makeView.downActiveLayer()
        }
    }
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity reaches STARTED.
     */
    private val openDiyPreviewLauncher =
        registerForActivityResult(StartActivityShowExitAdContract(), ::onDiyPreviewResult)

    private lateinit var getImageBridge: DiyGetImageBridge
    /**
     * Set from the "input_uri" value in initView; when it stays null, initBackgroundView does
     * nothing.
     */
    private var mBgInputUri: Uri? = null

    override fun getViewBinding(): ActivityDiyGravityBinding {
        return ActivityDiyGravityBinding.inflate(layoutInflater, null, false)
    }

    override fun initObserves() {
        // Any throwable from observer setup is logged instead of propagated, so the screen still
        // opens.
        try {
            initDataObserves()
        } catch (e: Throwable) {
            logException(e)
        }
    }

    /**
     * Both initMakeView and initBackgroundView launch coroutines and return at once, so the make
     * view setup and the background erase finish after this method returns.
     */
    override fun initView() {
        StatusBarUtils.adjustFakeStatusBar(this, binding.toolbar.fakeStatusBarView)
        source = Analytics.getString("source", "")

        mBgInputUri = Analytics.getValue("input_uri") as Uri?

        binding.toolbar.toolBarListener = diyToolBarListener
        // Gives the background preview the screen's proportions.
        binding.ivPhoto.ratio = ScreenUtils.getScreenRatio(mContext)
        DiyEditEnterInterstitial.show(this, false)
        initMakeView()
        initBackgroundView()
        AppHelper.logLayoutEventWithExtra(
            "diy_page",
            "show",
            viewModel.reportExtra
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the bottom ad logic repeats each time the activity returns to
        // the foreground.
        ViewDimensionUtils.refresh()
        addBottomAd()
    }

    override fun onBackPressed() {
        // Unlike the toolbar back path, back_click is logged here before onBack decides anything.
        AppHelper.logLayoutEventWithExtra(
            "diy_page",
            "back_click",
            viewModel.reportExtra
        )
        onBack({ super.onBackPressed() }) {
            AppScope.launch {
                DiyResourceCleaner()
            }
            AppHelper.logLayoutEventWithExtra(
                "diy_redeem",
                "ok_click",
                viewModel.reportExtra
            )
            super.onBackPressed()
            true
        }
    }

    /**
     * On an empty canvas onEmpty runs at once. Otherwise the confirmation dialog is configured
     * through GeneralDialogFragment's shared fields before the instance is created. The click
     * lambda becomes the positive action, and cancel only logs cancel_click.
     */
    private fun onBack(onEmpty: () -> Unit, click: () -> Boolean) {
        val makeView = binding.makeView
        if (makeView.isEmpty()) {
            onEmpty()
        } else {
            GeneralDialogFragment.content = getString(R.string.diy_hint_dialog_text)
            GeneralDialogFragment.negative = getString(R.string.cancel)
            GeneralDialogFragment.positive = getString(R.string.ok)
            GeneralDialogFragment.cancelable = false
            GeneralDialogFragment.canceledOnTouchOutside = false
            GeneralDialogFragment.negativeClick = {
                AppHelper.logLayoutEventWithExtra(
                    "diy_redeem",
                    "cancel_click",
                    viewModel.reportExtra
                )
                true
            }
            GeneralDialogFragment.positiveClick = click
            val dialog = GeneralDialogFragment()
            dialog.showSafely(supportFragmentManager, TAG)
        }
    }

    private fun addBottomAd() {
        val placement = DiyBottomNativeBannerPlacement
        val adLayout = binding.adLayout
        val finishing: () -> Unit
        // When canLoadAd() is true, only the height adjustment is queued and no ad is loaded into
        // adLayout.
        if (AdAvailability.canLoadAd()) {
            finishing = AdLayoutHeightAdjuster(this)
        } else {
            nativeAdList.add(adLayout)
            // A layout that already holds an ad keeps it and only gets its height adjusted, unless
            // TAG equals the literal compared here.
            if (adLayout.childCount > 0 && TAG != "WallpaperDetailTestActivity") {
                finishing = AdLayoutHeightAdjuster(this)
            } else {
                if (TAG == "WallpaperDetailTestActivity") {
                    NativeAdUtils.clear(nativeAdList)
                    nativeAdList.add(adLayout)
                }
                // A ready placement is inserted into adLayout immediately. Otherwise a listener
                // waits for the load, and when show() returns true the method returns without
                // queueing its own adjustment.
                if (placement.isReady()) {
                    updateView()
                    placement.loadInto(lifecycle, adLayout)
                    finishing = AdLayoutHeightAdjuster(this)
                } else {
                    // The placement object outlives this activity, so its listener holds the
                    // lifecycle only weakly and is removed when the activity is destroyed. The ad
                    // is inserted only while the activity is still resumed.
                    val lifeWk = WeakReference(lifecycle)
                    placement.addListener(object : AdLoadListener() {
                        override fun onAdLoaded(oid: String) {
                            val life = lifeWk.get()
                            if (life != null && isAtResume()) {
                                updateView()
                                placement.loadInto(life, adLayout)
                                placement.preload()
                                lifeFinishing(AdLayoutHeightAdjuster(this@DiyGravityActivity))
                            }
                        }

                        override fun onAdFailedToLoad(oid: String, errorMsg: String) {
                            super.onAdFailedToLoad(oid, errorMsg)
                            DiyBottomNativeBannerPlacement.preload()
                            lifeFinishing(AdLayoutHeightAdjuster(this@DiyGravityActivity))
                        }
                    }, lifecycle)
                    // The height is adjusted by the listener once the ad arrives
                    if (placement.show()) {
                        return
                    }
                    finishing = AdLayoutHeightAdjuster(this)
                }
            }
        }
        lifeFinishing(finishing)
    }

    /**
     * A callable object passed to lifeFinishing that sets adLayout's height from the
     * diy_action_native_ad_height dimension.
     */
    private class AdLayoutHeightAdjuster(val activity: DiyGravityActivity) : () -> Unit {
        override fun invoke() {
            val binding = activity.binding
            val layout = binding.adLayout
            ViewDimensionUtils.setHeightFromDimen(layout, R.dimen.diy_action_native_ad_height)
        }
    }

    private fun initDataObserves() {
        // getImageBridge is lateinit and is set only here. Both add-image handlers, including the
        // make view click set in initMakeView, need this method to have run first.
        getImageBridge = DiyGetImageBridge(this, lifecycleScope)
        getImageBridge.cropActionText = getString(R.string.next)
        // The callback ignores inputUri and only adds the resulting uri as an element.
        getImageBridge.initBridge(source) { inputUri, resultUri ->
            addImageForElement(resultUri)
        }
        binding.addElement.setOnClickListener(::onAddImageClick)

        // Progress ranges from 0 to 100, and the label shows the raw number.
        binding.seekSpeed.max = 100
        binding.seekSpeed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.seekSpeedProgress.text = "" + progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // The value is sent to the view model only when the drag ends, not on each change.
                // With no active layer nothing is stored, and a null seekBar falls back to 10.
                val activeLayer = binding.makeView.getActiveLayer() ?: return
                viewModel.updateElementDensity(activeLayer, seekBar?.progress ?: 10)
            }
        })

        // The empty state drives both the speed controls and the toolbar's layer move buttons.
        viewModel.elementsEmpty.observe(this, ::observeElementsEmpty)
    }

    private fun observeElementsEmpty(isEmpty: Boolean) {
        binding.speedGroup.isVisible = !isEmpty
        binding.toolbar.showMoveLayer = !isEmpty
    }

    //region add element
    private fun onAddImageClick(view: View) {
        getImageBridge.launch(true)
    }

    private fun onAddImageClickWithoutCrop(view: View) {
        getImageBridge.launch(false)
    }

    private fun addImageForElement(resultUri: Uri?) {
        // A null uri and an undecodable image both end silently, with no layer added.
        resultUri ?: return
        lifecycleScope.launch(LoggingExceptionHandler) {
            val bitmap = ViewDimensionUtils.decodeBitmap(resultUri) ?: return@launch
            // The layer is added to the view before the view model records the element. The seek
            // bar is reset to 10 to match a new element.
            binding.makeView.addBitmapLayer(bitmap, resultUri)
            binding.seekSpeed.progress = 10
            viewModel.addElement(resultUri, 90f)
        }
    }

    fun clickActiveLayer() {
        // runOnUiThread runs the sync at once when already on the main thread and posts it
        // otherwise.
        runOnUiThread { syncSpeedControls() }
    }

    private fun syncSpeedControls() {
        if (!binding.speedGroup.isShown) {
            binding.speedGroup.show()
        }
        // The active layer may be null here; the view model decides the progress for that case.
        val progress = viewModel.getElementForProgress(binding.makeView.getActiveLayer())
        binding.seekSpeed.progress = progress
        binding.seekSpeedProgress.text = "$progress"
    }

    /**
     * The dialog is only shown when an input URI was passed. It is handed to dismissSafely before the
     * null check on the result, so that step runs even when erasing produced no bitmap.
     */
    private fun initBackgroundView() = lifecycleScope.launch(LoggingExceptionHandler) {
        // Without an input uri, neither the dialog nor the erase runs.
        val resultUri = mBgInputUri ?: return@launch
        showLoadingDialog()
        val bgColor = ContextCompat.getColor(mContext, R.color.diy_gravity_bg_erase_color)
        val resultBitmap = ViewDimensionUtils.eraseBackground(resultUri, bgColor)
        // A null result is also set, which leaves ivPhoto without an image.
        binding.ivPhoto.setImageBitmap(resultBitmap)
        loadingDialog?.dismissSafely()
        resultBitmap ?: return@launch
        // The erased bitmap is written at quality 90 on the IO dispatcher, and the file's uri is
        // stored as the background info.
        val tempFile = DiyResourceFiles.createTempFile("img_")
        withContext(Dispatchers.IO) {
            BitmapSaver.save(resultBitmap, tempFile, 90)
        }
        // The view model keeps the background as the string form of a file uri, not as a bitmap.
        val backgroundInfo = Uri.fromFile(tempFile).toString()
        viewModel.setBackgroundInfo(backgroundInfo)
    }

    private fun initMakeView() = lifecycleScope.launch(LoggingExceptionHandler) {
        val makeView = binding.makeView
        var colorBorder = 0
        var width = 0
        var bitmapDelete: Bitmap? = null
        var bitmapHandle: Bitmap? = null
        // Resource reads run on the IO dispatcher and write into the captured locals. They are
        // read only after await(), so the values are complete when used.
        val task = async(Dispatchers.IO) {
            colorBorder = ContextCompat.getColor(mContext, R.color.diy_make_border_color)
            width = resources.getDimensionPixelSize(R.dimen.diy_make_border_width)
            bitmapDelete = Geometry.decodeBitmapResource(resources, R.drawable.ic_diy_element_delete)
            bitmapHandle = Geometry.decodeBitmapResource(resources, R.drawable.ic_diy_element_rotation)
        }
        task.await()
        // All appearance settings are applied before initMakeView(lifecycle) is called.
        makeView.setDiyType(DiyType.DIY_GRAVITY)
        makeView.setBorderColor(colorBorder)
        makeView.setBorderWidth(width.toFloat())
        makeView.setHandleBitmap(bitmapHandle)
        makeView.setDeleteBitmap(bitmapDelete)
        makeView.initMakeView(lifecycle)
        makeView.onActiveLayerChangedListener = object : ActiveLayerChangedListener {
            override fun onActiveLayerChanged() {
                clickActiveLayer()
            }
        }
        makeView.onDeleteLayerResultListener = object : DeleteLayerResultListener {
            override fun onDeleteLayerResult(layer: Layer) {
                // Only layers that implement BitmapProvider are mirrored in the view model, so
                // other layer kinds are deleted without a view model update.
                val bitmapLayer = (layer as? BitmapProvider) ?: return
                viewModel.deleteElement(bitmapLayer.uri)
            }
        }
        // Tapping the make view adds an image without the crop step, while the add button uses it.
        makeView.onMakeViewClickListener = View.OnClickListener(::onAddImageClickWithoutCrop)
    }
    //endregion

    private fun toDiyPreview() = lifecycleScope.launch(LoggingExceptionHandler) {
        val makeView = binding.makeView
        // An empty canvas only shows a toast; no dialog is shown and no wallpaper is built.
        if (makeView.isEmpty()) {
            ActivityStarter.showToast(this@DiyGravityActivity, R.string.diy_gravity_not_add_element_hint)
            return@launch
        }
        showLoadingDialog()
        val layerList = makeView.getLayerList()
        // The dialog stays up while the view model turns the layer list into the wallpaper passed
        // to the preview.
        val wallpaper = viewModel.handleMakeLayerWallpaper(layerList)
        loadingDialog?.dismissSafely()
        val intent = Intent(this@DiyGravityActivity, DiyPreviewActivity::class.java)
        // Preview parameters are handed over through the shared parameter store
        Analytics.putValue("source", source)
        Analytics.putValue("diy_type", DiyType.DIY_GRAVITY)
        Analytics.putValue("diy_wallpaper", wallpaper)
        Analytics.putValue("diy_preview_mode", 0)
        AndroidUtils.launchSafely(openDiyPreviewLauncher, intent)
        // The element count is logged as "cnt" under its own event, separate from the
        // preview_click event with reportExtra.
        val elementCount = viewModel.getGravityElementCount()
        AppHelper.logLayoutEventWithExtra(
            "diy_page",
            "elements_click", bundleOf(
                "cnt" to elementCount
            )
        )
        AppHelper.logLayoutEventWithExtra(
            "diy_page",
            "preview_click",
            viewModel.reportExtra
        )
    }

    /**
     * The preview's result is accepted but not used.
     */
    private fun onDiyPreviewResult(result: Int?) {
        // do nothing
    }

    private fun showLoadingDialog() {
        val message = getString(R.string.loading)
        // A new dialog is created on every call and replaces the stored reference.
        val dialog = LoadingDialog.newInstance(message)
        loadingDialog = dialog
        dialog.showSafely(supportFragmentManager, TAG)
    }

}
