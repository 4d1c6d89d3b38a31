/*
 * Runs the parallax wallpaper editor. It reads the source and background uri from Analytics, sets
 * up the layer view (makeView) and the background, and keeps DiyParallaxViewModel in step with the
 * layers. A picture picked through DiyGetImageBridge becomes a bitmap layer in makeView and an
 * entry in the view model, using the sliders' current powers. Selecting a layer pushes its stored
 * powers back to the sliders, and ending a slider drag writes the new power to the selected layer.
 * Preview turns makeView's layer list into a wallpaper and hands it to DiyPreviewActivity through
 * Analytics.
 */
package com.valvobex.wallpaper.ui.diy.parallax

import ad.placements.DiyBottomNativeBannerPlacement
import ad.placements.DiyEditEnterInterstitial
import analytics.Analytics
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.SeekBar
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.graphics.DeleteLayerResultListener
import app.graphics.Geometry
import app.layer.BitmapProvider
import app.layer.Layer
import app.util.ActivityStarter
import app.util.StatusBarUtils
import app.wallpaper.AndroidUtils
import app.wallpaper.AppScope
import app.wallpaper.LoggingExceptionHandler
import app.wallpaper.model.AppHelper
import androidx.core.content.ContextCompat
import extensions.showSafely
import extensions.dismissSafely
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.diy.ParallaxPower
import com.valvobex.wallpaper.data.model.diy.emptyParallaxPower
import com.valvobex.wallpaper.databinding.ActivityDiyParallaxBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.base.StartActivityShowExitAdContract
import com.valvobex.wallpaper.ui.dialog.GeneralDialogFragment
import com.valvobex.wallpaper.ui.dialog.LoadingDialog
import com.valvobex.wallpaper.ui.diy.DiyType
import com.valvobex.wallpaper.ui.diy.preview.DiyPreviewActivity
import com.valvobex.wallpaper.ui.diy.utils.DiyGetImageBridge
import diy.ActiveLayerChangedListener
import diyresource.DiyResourceCleaner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tools.ViewDimensionUtils
import toolbar.DiyToolBarListener

/**
 * The 4D (parallax) wallpaper editor. The background chosen before (input_uri) is fitted to the
 * screen and becomes the still bottom layer; "add layer" picks and crops pictures that become the
 * moving layers (at most 8 layers in all), each with its own horizontal and vertical power set by
 * the two sliders. Preview saves every layer at screen size and opens DiyPreviewActivity with
 * diy_type 3. It follows DiyGravityActivity.
 */
class DiyParallaxActivity : BaseBindActivity<ActivityDiyParallaxBinding>() {

    private val viewModel: DiyParallaxViewModel by viewModels(factoryProducer = {
        AppHelper.getViewModelFactory(this)
    })
    /**
     * Holds only the dialog from the latest showLoadingDialog call; both the background load and
     * the preview dismiss through this field.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Read once in initView, then passed to the image bridge and written back to Analytics for the
     * preview page.
     */
    private var source: String = ""
    /**
     * Stays null when Analytics has no input_uri, in which case initBackgroundView does nothing.
     */
    private var mBgInputUri: Uri? = null
    /**
     * Created in initObserves, so every path that launches it (the add button and the make-view
     * click) needs initObserves to have run first.
     */
    private lateinit var getImageBridge: DiyGetImageBridge

    /**
     * Toolbar back goes through the same onBack confirmation as the system back, while up and down
     * reorder makeView's active layer.
     */
    private val diyToolBarListener = object : DiyToolBarListener {
        override fun onBackClick() {
            AppHelper.logLayoutEventWithExtra("diy_page", "back_click", viewModel.reportExtra)
            onBack { finish() }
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
     * The result is ignored; the launcher only opens the preview through
     * StartActivityShowExitAdContract.
     */
    private val openDiyPreviewLauncher =
        registerForActivityResult(StartActivityShowExitAdContract()) { }

    override fun getViewBinding(): ActivityDiyParallaxBinding =
        ActivityDiyParallaxBinding.inflate(layoutInflater, null, false)

    override fun initView() {
        StatusBarUtils.adjustFakeStatusBar(this, binding.toolbar.fakeStatusBarView)
        source = Analytics.getString("source", "")
        // An absent value casts to null, which later skips the background setup.
        mBgInputUri = Analytics.getValue("input_uri") as Uri?
        binding.toolbar.toolBarListener = diyToolBarListener
        DiyEditEnterInterstitial.show(this, false)
        // Each of these two calls launches its own coroutine, so neither waits for the other.
        initMakeView()
        initBackgroundView()
        AppHelper.logLayoutEventWithExtra("diy_page", "show", viewModel.reportExtra)
    }

    override fun initObserves() {
        getImageBridge = DiyGetImageBridge(this, lifecycleScope)
        getImageBridge.cropActionText = getString(R.string.next)
        // Only the result uri is used; the callback's first argument is ignored.
        getImageBridge.initBridge(source) { _, resultUri ->
            addImageForLayer(resultUri)
        }
        // The add button asks for a cropped pick (true), while a tap on makeView asks for an
        // uncropped one (false).
        binding.addLayer.setOnClickListener { onAddLayerClick(true) }
        // Each slider gets its own listener, and the flag picks the axis it writes.
        binding.seekSpeedX.setOnSeekBarChangeListener(PowerSeekBarListener(true))
        binding.seekSpeedY.setOnSeekBarChangeListener(PowerSeekBarListener(false))
        // The toolbar's move buttons are shown only while at least one layer exists.
        viewModel.layersEmpty.observe(this) { isEmpty ->
            binding.toolbar.showMoveLayer = !isEmpty
        }
        viewModel.hasAddLayer.observe(this) { canAdd ->
            binding.addLayer.isEnabled = canAdd
            // A disabled button is dimmed to 40% alpha.
            binding.addLayer.alpha = if (canAdd) 1f else 0.4f
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; the lambda sets the ad container's height from the dimen.
        loadNativeAdToViewGroup(DiyBottomNativeBannerPlacement, binding.adLayout) {
            ViewDimensionUtils.setHeightFromDimen(binding.adLayout, R.dimen.diy_action_native_ad_height)
        }
    }

    override fun onBackPressed() {
        AppHelper.logLayoutEventWithExtra("diy_page", "back_click", viewModel.reportExtra)
        // The default back handling is passed in as close, so it runs only after the empty check
        // or the user's confirmation.
        onBack { super.onBackPressed() }
    }

    /**
     * With no layer added the page closes at once; otherwise the user confirms first, and the
     * working files are dropped.
     */
    private fun onBack(close: () -> Unit) {
        if (binding.makeView.isEmpty()) {
            close()
            return
        }
        // The dialog reads its texts and clicks from fields on GeneralDialogFragment itself, so
        // they are set again just before each new instance is shown.
        GeneralDialogFragment.content = getString(R.string.diy_hint_dialog_text)
        GeneralDialogFragment.negative = getString(R.string.cancel)
        GeneralDialogFragment.positive = getString(R.string.ok)
        GeneralDialogFragment.cancelable = false
        GeneralDialogFragment.canceledOnTouchOutside = false
        GeneralDialogFragment.negativeClick = {
            AppHelper.logLayoutEventWithExtra("diy_redeem", "cancel_click", viewModel.reportExtra)
            true
        }
        GeneralDialogFragment.positiveClick = {
            AppScope.launch {
                DiyResourceCleaner()
            }
            AppHelper.logLayoutEventWithExtra("diy_redeem", "ok_click", viewModel.reportExtra)
            close()
            true
        }
        GeneralDialogFragment().showSafely(supportFragmentManager, TAG)
    }

    private fun onAddLayerClick(crop: Boolean) {
        // The view model decides whether another layer fits; if not, the picker is not opened.
        if (viewModel.hasAddLayer()) {
            getImageBridge.launch(crop)
        }
    }

    /**
     * A new layer moves with the powers the sliders show.
     */
    private fun addImageForLayer(resultUri: Uri?) {
        resultUri ?: return
        // The limit is checked again when the picture returns, not only when the picker opens.
        if (!viewModel.hasAddLayer()) return
        lifecycleScope.launch(LoggingExceptionHandler) {
            // If the picture cannot be decoded, neither makeView nor the view model gets a layer.
            val bitmap = ViewDimensionUtils.decodeBitmap(resultUri) ?: return@launch
            // The layer goes into makeView first, then into the view model keyed by the same uri
            // that onDeleteLayerResultListener later uses to remove it.
            binding.makeView.addBitmapLayer(bitmap, resultUri)
            viewModel.addLayer(resultUri, sliderPower())
        }
    }

    /**
     * Slider progress maps to power by dividing by 100; for example, progress 35 becomes power
     * 0.35.
     */
    private fun sliderPower() = ParallaxPower(
        binding.seekSpeedX.progress / 100f,
        binding.seekSpeedY.progress / 100f
    )

    /**
     * The sliders show the powers of the layer just selected.
     */
    private fun syncPowerControls() {
        // Converts back the other way: a stored power of 0.35 gives progress 35.
        val power = viewModel.getLayerPower(binding.makeView.getActiveLayer())
        val x = (power.powerX * 100).toInt()
        val y = (power.powerY * 100).toInt()
        // The labels are also written directly, so they match even when the progress value does
        // not change and no progress callback fires.
        binding.seekSpeedX.progress = x
        binding.seekSpeedXProgress.text = "$x"
        binding.seekSpeedY.progress = y
        binding.seekSpeedYProgress.text = "$y"
    }

    /**
     * The power is stored once the drag ends, for the selected layer.
     */
    private inner class PowerSeekBarListener(private val horizontal: Boolean) : SeekBar.OnSeekBarChangeListener {
        /**
         * Also fires for the progress set in syncPowerControls; only the label changes here, and
         * nothing is stored.
         */
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            val label = if (horizontal) binding.seekSpeedXProgress else binding.seekSpeedYProgress
            label.text = "$progress"
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar?) {
            // With no selected layer, the slider still moves but nothing is stored.
            val activeLayer = binding.makeView.getActiveLayer() ?: return
            // A null seekBar falls back to 50, which is a power of 0.5.
            val value = (seekBar?.progress ?: 50) / 100f
            if (horizontal) {
                viewModel.updateLayerForPowerX(activeLayer, value)
            } else {
                viewModel.updateLayerForPowerY(activeLayer, value)
            }
        }
    }

    /**
     * The background is fitted to the screen, shown under the layers and kept as the still bottom
     * layer.
     */
    private fun initBackgroundView() = lifecycleScope.launch(LoggingExceptionHandler) {
        val inputUri = mBgInputUri ?: return@launch
        showLoadingDialog()
        // A null bitmap clears ivPhoto and adds no bottom layer, but the loading dialog is still
        // dismissed.
        val bitmap = viewModel.getDiyBackgroundResultBitmap(inputUri)
        binding.ivPhoto.setImageBitmap(bitmap)
        if (bitmap != null) {
            viewModel.setBackgroundInfo(inputUri)
            // The background gets emptyParallaxPower, so it does not take the sliders' values.
            viewModel.addBackgroundMakeLayer(bitmap, emptyParallaxPower())
        }
        loadingDialog?.dismissSafely()
    }

    private fun initMakeView() = lifecycleScope.launch(LoggingExceptionHandler) {
        val makeView = binding.makeView
        val colorBorder = ContextCompat.getColor(mContext, R.color.diy_make_border_color)
        val width = resources.getDimensionPixelSize(R.dimen.diy_make_border_width)
        // Both icons are decoded on the IO dispatcher, then the view is set up back on the main
        // thread.
        val (bitmapDelete, bitmapHandle) = withContext(Dispatchers.IO) {
            Geometry.decodeBitmapResource(resources, R.drawable.ic_diy_element_delete) to
                Geometry.decodeBitmapResource(resources, R.drawable.ic_diy_element_rotation)
        }
        makeView.setDiyType(DiyType.DIY_PARALLAX)
        makeView.setBorderColor(colorBorder)
        makeView.setBorderWidth(width.toFloat())
        makeView.setHandleBitmap(bitmapHandle)
        makeView.setDeleteBitmap(bitmapDelete)
        makeView.initMakeView(lifecycle)
        makeView.onActiveLayerChangedListener = ActiveLayerChangedListener {
            // Goes through runOnUiThread so the sliders are updated on the main thread, whatever
            // thread calls the listener.
            runOnUiThread { syncPowerControls() }
        }
        makeView.onDeleteLayerResultListener = DeleteLayerResultListener { layer: Layer ->
            val bitmapLayer = (layer as? BitmapProvider) ?: return@DeleteLayerResultListener
            viewModel.deleteLayer(bitmapLayer.uri)
        }
        makeView.onMakeViewClickListener = View.OnClickListener { onAddLayerClick(false) }
    }

    private fun toDiyPreview() = lifecycleScope.launch(LoggingExceptionHandler) {
        val makeView = binding.makeView
        // An empty makeView shows a toast that uses the gravity editor's hint string, and no
        // wallpaper is built.
        if (makeView.isEmpty()) {
            ActivityStarter.showToast(this@DiyParallaxActivity, R.string.diy_gravity_not_add_element_hint)
            return@launch
        }
        showLoadingDialog()
        // Suspends while the loading dialog is shown; the dialog is dismissed only after the
        // wallpaper is built.
        val wallpaper = viewModel.handleMakeLayerWallpaper(makeView.getLayerList())
        loadingDialog?.dismissSafely()
        val intent = Intent(this@DiyParallaxActivity, DiyPreviewActivity::class.java)
        // All preview params are put into Analytics before the launch, since DiyPreviewActivity
        // reads them from there.
        Analytics.putValue("source", source)
        Analytics.putValue("diy_type", DiyType.DIY_PARALLAX)
        Analytics.putValue("diy_wallpaper", wallpaper)
        Analytics.putValue("diy_preview_mode", 0)
        AndroidUtils.launchSafely(openDiyPreviewLauncher, intent)
        AppHelper.logLayoutEventWithExtra(
            "diy_page", "layers_click", bundleOf("cnt" to wallpaper.layers.size)
        )
        AppHelper.logLayoutEventWithExtra("diy_page", "preview_click", viewModel.reportExtra)
    }

    private fun showLoadingDialog() {
        // Creates a new dialog on every call and replaces the reference in loadingDialog.
        val dialog = LoadingDialog.newInstance(getString(R.string.loading))
        loadingDialog = dialog
        dialog.showSafely(supportFragmentManager, TAG)
    }
}
