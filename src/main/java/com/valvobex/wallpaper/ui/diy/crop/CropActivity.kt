/*
 * A crop screen that takes an input image URI and an output URI from the shared Analytics key
 * store, lets the user crop by drawn path, preset shape, aspect ratio or rotation, and returns the
 * written file or an error to the caller. createIntent must store the arguments before the
 * activity starts, because initView reads them back from that store, and it finishes at once if
 * either URI is missing. initCropView then wires the crop widgets to the toolbars, the menu icons
 * switch between the four modes, and a shape list arriving from CropViewModel fills the shape
 * picker. Saving writes a PNG through GestureCropImageView, while Back deletes any file behind the
 * output URI and returns RESULT_CANCELED. onResume also fills the bottom ad slot from a cache or a
 * fresh load.
 */
package com.valvobex.wallpaper.ui.diy.crop

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Path
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.ActivityCropBinding
import com.valvobex.wallpaper.ui.base.BaseActivity
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.diy.crop.widget.AspectRatioView
import com.valvobex.wallpaper.ui.diy.crop.widget.HorizontalProgressWheelView
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.PathOverlayView
import com.yalantis.ucrop.view.ShapeOverlayView
import com.yalantis.ucrop.view.TransformImageView
import listeners.AdLoadListener
import ads.AdAvailability
import analytics.Analytics
import callback.CropResultCallback
import crop.PathStateListener
import com.yalantis.ucrop.util.FileUtils
import app.wallpaper.model.AppHelper
import extensions.setHeightFromDimen
import ad.placements.DiyBottomNativeBannerPlacement
import app.util.StatusBarUtils
import toolbar.DiyToolBarListener
import extensions.hide
import extensions.show
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale

class CropActivity : BaseBindActivity<ActivityCropBinding>() {
    /**
     * Index into AspectRatio.presets; setupAspectRatioWidget resets it to 0 when it falls outside
     * the preset list.
     */
    private var aspectRationSelected = ASPECT_RATION_SELECTED_BY_DEFAULT
    private lateinit var source: String
    /**
     * Set in initView only when both URIs are present, so the crop, save and discard paths never
     * run with them unset.
     */
    private lateinit var inputUri: Uri
    private lateinit var outputUri: Uri

    /**
     * These four views are taken from binding.cropView in initCropView and must be assigned before
     * any listener that uses them is wired.
     */
    private lateinit var overlayView: OverlayView
    private lateinit var pathOverlayView: PathOverlayView
    private lateinit var shapeOverlayView: ShapeOverlayView
    private lateinit var gestureCropImageView: GestureCropImageView
    private val viewModel by viewModels<CropViewModel> { AppHelper.getViewModelFactory(this) }

    /**
     * One item container per preset, added in preset order, so list position and preset index
     * match.
     */
    private val cropAspectRatioViews = mutableListOf<ViewGroup>()

    override fun getViewBinding(): ActivityCropBinding = ActivityCropBinding.inflate(layoutInflater)

    override fun initView() {
        StatusBarUtils.adjustFakeStatusBar(this, binding.diyTitleBar.fakeStatusBarView)
        // These keys are written by createIntent; a missing int or string falls back to the
        // default given here.
        source = Analytics.getString("source", "")
        val inUri = Analytics.get("input_uri") as Uri?
        val outUri = Analytics.get("output_uri") as Uri?
        aspectRationSelected =
            Analytics.getInt("target_aspect_default_index", ASPECT_RATION_SELECTED_BY_DEFAULT)
        val actionText = Analytics.getString("diy_toolbar_action_text", "")
        // Leaving before the toolbar listener and crop views are wired means no save or discard
        // path can touch the unset URIs.
        if (inUri == null || outUri == null) {
            finish()
            return
        }
        inputUri = inUri
        outputUri = outUri
        // An empty string keeps whatever action label the toolbar already has.
        if (actionText.isNotEmpty()) {
            binding.diyTitleBar.actionText = actionText
        }
        binding.diyTitleBar.toolBarListener = diyToolBarListener
        initCropView()
    }

    /**
     * The action button saves the crop and the back button discards it; both finish the activity.
     */
    private val diyToolBarListener = object : DiyToolBarListener {
        override fun onActionClick() {
            saveCropImage()
        }

        fun onMenuClick() {

        }

        fun onTitleClick() {
        }

        override fun onBackClick() {
            discardAndFinish()
        }
    }

    /**
     * The crop is written to the outputUri given to setImageUri, and the callback sets the result
     * before finishing.
     */
    private fun saveCropImage() {
        gestureCropImageView.cropAndSaveImage(
            Bitmap.CompressFormat.PNG,
            50,
            object : CropResultCallback {
                override fun onCropped(resultUri: Uri) {
                    // The result carries both the original input URI and the URI actually written.
                    setResultUri(resultUri)
                    finish()
                }

                override fun onCropFailed(t: Throwable) {
                    // The error result uses RESULT_CROP_ERROR with the message under
                    // RESULT_ERROR_MESSAGE, or a fixed text when the throwable has no message.
                    setResultError(t.message ?: "unknown exception")
                    finish()
                }
            })
    }


    private fun discardAndFinish() {
        // Implicitly delete the output uri if the user has not saved the diy cropped image
        val outputUri = outputUri
        val mContext = mContext
        var path: String? = null
        // Document URIs are resolved by provider authority; each branch tries to turn the URI into
        // a filesystem path.
        if (DocumentsContract.isDocumentUri(mContext, outputUri)) {
            if ("com.android.externalstorage.documents" == outputUri.authority) {
                // A document id such as "primary:Pictures/a.png" splits into ["primary",
                // "Pictures/a.png"], giving the external storage directory plus "/Pictures/a.png";
                // ids on other volumes leave path null, so nothing is deleted.
                val split = DocumentsContract.getDocumentId(outputUri).split(":").toTypedArray()
                if ("primary".equals(split[0], ignoreCase = true)) {
                    path =
                        Environment.getExternalStorageDirectory().toString() + "/" + split[1]
                }
            } else if ("com.android.providers.downloads.documents" == outputUri.authority) {
                // The document id is parsed as a number and appended to the public downloads URI;
                // a non-numeric id throws NumberFormatException, which is logged, and path stays
                // null.
                val id = DocumentsContract.getDocumentId(outputUri)
                if (!TextUtils.isEmpty(id)) {
                    try {
                        val contentUri: Uri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            java.lang.Long.valueOf(id)
                        )
                        path = FileUtils.getDataColumn(mContext, contentUri, null, null)
                    } catch (e: NumberFormatException) {
                        Log.i("FileUtils", e.message!!)
                    }
                }
            } else if ("com.android.providers.media.documents" == outputUri.authority) {
                // An id such as "image:42" gives type "image" and queries the images table with
                // _id = "42"; types other than image, video and audio pass a null content URI.
                val split = DocumentsContract.getDocumentId(outputUri).split(":").toTypedArray()
                var contentUri: Uri? = null
                val type = split[0]
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }
                val selection = "_id=?"
                val selectionArgs = arrayOf(split[1])
                path = FileUtils.getDataColumn(mContext, contentUri, selection, selectionArgs)
            }
        } else if ("content".equals(outputUri.scheme, ignoreCase = true)) {
            // For this photos authority the last path segment is taken as the path; other content
            // URIs are looked up through the data column.
            path = if ("com.google.android.apps.photos.content" == outputUri.authority) {
                outputUri.lastPathSegment
            } else {
                FileUtils.getDataColumn(mContext, outputUri, null, null)
            }
        } else if ("file".equals(outputUri.scheme, ignoreCase = true)) {
            path = outputUri.path
        }
        // A null or empty path skips deletion, but the activity still returns RESULT_CANCELED.
        if (!path.isNullOrEmpty()) {
            if (File(path).exists()) {
                File(path).delete()
            }
        }
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Called from the cropPathEvent observer; picking an item in the adapter replaces the shape
     * shown by shapeOverlayView.
     */
    private fun initCropShapeView(paths: List<Path>) {
        val crAdapter = ShapeBtnAdapter(object : ShapeBtnAdapter.OnShapeClickListener {
            override fun onShapeSelected(path: Path) {
                shapeOverlayView.setShapePath(path)
            }
        })
        crAdapter.setPaths(paths)
        // The first path is preselected so the shape overlay has a shape before the user taps one;
        // an empty list leaves the overlay unchanged.
        if (paths.isNotEmpty()) {
            shapeOverlayView.setShapePath(paths[0])
        }

        binding.shapeRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.shapeRecyclerView.adapter = crAdapter
    }

    private fun initCropView() {
        binding.cropView.apply {
            this@CropActivity.overlayView = this.overlayView
            this@CropActivity.pathOverlayView = this.pathOverlayView
            this@CropActivity.shapeOverlayView = this.shapeOverlayView
            this@CropActivity.gestureCropImageView = this.cropImageView
        }

        overlayView.setFreestyleCropMode(2)
        overlayView.setShowCropGrid(false)
        // createIntent stores 0 for these limits unless both sizes are positive.
        gestureCropImageView.setMaxResultImageSizeX(
            Analytics.getInt("output_max_width")
        )
        gestureCropImageView.setMaxResultImageSizeY(
            Analytics.getInt("output_max_height")
        )
        // If loading the image throws, the error result is set and the method returns before any
        // listeners are attached.
        try {
            binding.cropView.cropImageView.setImageUri(inputUri, outputUri)
        } catch (e: Exception) {
            setResultError(e.message ?: "unknown exception")
            finish()
            return
        }

        gestureCropImageView.setTransformImageListener(object :
            TransformImageView.TransformImageListener {
            override fun onLoadComplete() {

            }

            override fun onLoadFailure(e: Exception) {
            }

            override fun onScale(currentScale: Float) {

            }

            // Only rotation changes are reflected in the UI: the angle label and wheel position
            // follow the image.
            override fun onRotate(currentAngle: Float) {
                setAngleText(currentAngle)
            }
        })

        binding.rotationWheelView.setScrollingListener(object :
            HorizontalProgressWheelView.ScrollingListener {
            override fun onScroll(delta: Float, totalDistance: Float) {
                // The scroll is mapped to degrees as delta / totalDistance * 180, so a delta of 10
                // with totalDistance 200 rotates the image by 9 degrees.
                gestureCropImageView.postRotate(delta / totalDistance * 180f)
            }

            override fun onScrollFinished() {
                // Once scrolling stops, the image is fitted back inside the crop bounds;
                // cancelling animations at the start keeps that fit from running during a new
                // drag.
                gestureCropImageView.setImageToWrapCropBounds()
            }

            override fun onScrollStarted() {
                gestureCropImageView.cancelAllAnimations()
            }
        })
        // Both state changes refresh the path buttons so their labels and activation match the
        // overlay.
        pathOverlayView.pathStateChangedListener = object : PathStateListener {
            override fun onPathCompletedChanged() {
                updatePathCropMode()
            }

            override fun onDrawPathModeChanged() {
               updatePathCropMode()
            }
        }

        binding.rotationResetIV.setOnClickListener {
            resetRotation()
        }

        binding.rotation90IV.setOnClickListener {
            rotateBy90()
        }

        binding.pathResetTV.setOnClickListener {
            togglePathCrop()
        }

        binding.pathModeTV.setOnClickListener {
            endPathEditing()
        }

        // Menu indices are 1 for path, 2 for shape, 3 for aspect ratio and 4 for rotation,
        // matching setCropMenuWidgetState.
        binding.ivMenuPath.setOnClickListener {
            setCropMenuWidgetState(1)
        }
        binding.ivMenuShape.setOnClickListener {
            setCropMenuWidgetState(2)
        }
        binding.ivMenuAspect.setOnClickListener {
            setCropMenuWidgetState(3)
        }
        binding.ivMenuRotation.setOnClickListener {
            setCropMenuWidgetState(4)
        }

        setupAspectRatioWidget()

        // Sets the path button labels once for the initial overlay state.
        updatePathCropMode()
    }

    private fun resetRotation() {
        // Rotating by the negated current angle returns to 0; at 37 degrees this posts -37.
        gestureCropImageView.postRotate(-gestureCropImageView.currentAngle)
        gestureCropImageView.setImageToWrapCropBounds()
    }

    /**
     * Each tap adds 90 degrees to the current angle, then refits the image into the crop bounds.
     */
    private fun rotateBy90() {
        gestureCropImageView.postRotate(90f)
        gestureCropImageView.setImageToWrapCropBounds()
    }

    /**
     * A completed path is cleared; otherwise draw mode is turned on if it is off. This never turns
     * draw mode off; endPathEditing does that.
     */
    private fun togglePathCrop() {
        if (pathOverlayView.isPathCompleted()) {
            pathOverlayView.clearPath()
        } else {
            if (!pathOverlayView.isDrawPathMode()) {
                pathOverlayView.toggleDrawPathMode()
            }
        }
    }

    private fun endPathEditing() {
        if (pathOverlayView.isDrawPathMode()) {
            pathOverlayView.toggleDrawPathMode()
        }
    }

    /**
     * Sets rotation text to text view.
     *
     * @param angle - rotation angle
     */
    private fun setAngleText(angle: Float) {
        // toInt truncates toward zero, so 45.7 shows "45°" and -12.9 shows "-12°"; the wheel gets
        // angle / 180, so 90 degrees sets 0.5.
        binding.rotationAngleTV.text =
            String.format(Locale.getDefault(), "%d°", angle.toInt())
        binding.rotationWheelView.setScrollPercent(angle / 180)
    }

    /**
     * Updates the menu and panels first, then the overlays. Index 4 leaves the overlay and crop
     * mode from the previous mode in place, and any index other than 2, 3 or 4, including 1,
     * selects path mode. Path and shape crop modes are never both set to true.
     */
    private fun setCropMenuWidgetState(index: Int) {
        switchCropNaviForControlUi(index)
        if (index == 2) {
            val cropView = binding.cropView
            cropView.overlayView.visibility = View.GONE
            cropView.pathOverlayView.visibility = View.GONE
            cropView.shapeOverlayView.visibility = View.VISIBLE
            cropView.cropImageView.setPathCropMode(false)
            cropView.cropImageView.setShapeCropMode(true)
        } else if (index == 3) {
            val cropView = binding.cropView
            cropView.overlayView.visibility = View.VISIBLE
            cropView.pathOverlayView.visibility = View.GONE
            cropView.shapeOverlayView.visibility = View.GONE
            cropView.cropImageView.setPathCropMode(false)
            cropView.cropImageView.setShapeCropMode(false)
        } else if (index != 4) {
            val cropView = binding.cropView
            cropView.overlayView.visibility = View.GONE
            cropView.pathOverlayView.visibility = View.VISIBLE
            cropView.shapeOverlayView.visibility = View.GONE
            cropView.cropImageView.setPathCropMode(true)
            cropView.cropImageView.setShapeCropMode(false)
        }
    }

    /**
     * Used both when loading the image fails and when cropping fails; the caller reads the message
     * under RESULT_ERROR_MESSAGE.
     */
    private fun setResultError(error: String) {
        val intent = Intent()
        intent.putExtra(RESULT_ERROR_MESSAGE, error)
        setResult(RESULT_CROP_ERROR, intent)
    }

    /**
     * The result extras reuse the same key names that createIntent writes into the Analytics
     * store.
     */
    private fun setResultUri(uri: Uri) {
        val intent = Intent()
        intent.putExtra("input_uri", inputUri)
        intent.putExtra("output_uri", uri)
        setResult(Activity.RESULT_OK, intent)
    }

    /**
     * Applies the stored preset as the target ratio, then builds one selectable item per preset in
     * aspectRatioLayout.
     */
    private fun setupAspectRatioWidget() {
        val aspectRatios = AspectRatio.presets

        if (aspectRationSelected < 0 || aspectRationSelected >= aspectRatios.size) {
            aspectRationSelected = 0
        }
        val currentAspectRatio = aspectRatios[aspectRationSelected]
        val x = currentAspectRatio.aspectRatioX
        val y = currentAspectRatio.aspectRatioY
        // A 16:9 preset gives 16f / 9 ≈ 1.78; if either side is zero or negative, 0f is passed
        // instead.
        if (x > 0 && y > 0) {
            gestureCropImageView.targetAspectRatio = x.toFloat() / y
        } else {
            gestureCropImageView.targetAspectRatio = 0f
        }

        // One LayoutParams with zero width and weight 1 is shared by every item, so the presets
        // split the row width evenly.
        val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
        lp.weight = 1f
        for (aspectRatio in aspectRatios) {
            val w = layoutInflater.inflate(R.layout.item_crop_aspect_ratio, null) as FrameLayout
            w.layoutParams = lp
            val ratioTextView = w.getChildAt(0) as AspectRatioView
            // Only the preset titled "Origin" draws corners.
            ratioTextView.showCorners =
                "Origin" == aspectRatio.aspectRatioTitle
            ratioTextView.setAspectRatio(aspectRatio)
            binding.aspectRatioLayout.addView(w)
            cropAspectRatioViews.add(w)
        }

        // Marks the preset chosen at startup as selected so it matches the target ratio applied
        // above.
        cropAspectRatioViews[aspectRationSelected].isSelected = true

        overlayView.setKeepAspectRatio(true)
        for (cropAspectRatioView in cropAspectRatioViews) {
            cropAspectRatioView.setOnClickListener {
                // Only the item at index 1 lets the crop frame change its aspect ratio
                onAspectRatioClicked(1, it)
            }
        }
    }

    /**
     * The frame keeps its aspect ratio unless the clicked child's index equals currentSelected.
     * The target ratio is taken from the item's AspectRatioView and the image refits. Selection
     * flags change only when a different item is tapped, leaving exactly one item selected.
     */
    private fun onAspectRatioClicked(currentSelected: Int, v: View) {
        val toKeepAspectRatio = binding.aspectRatioLayout.indexOfChild(v) != currentSelected
        overlayView.setKeepAspectRatio(toKeepAspectRatio)
        val ratioTextView = (v as ViewGroup).getChildAt(0) as AspectRatioView
        gestureCropImageView.targetAspectRatio = ratioTextView.aspectRatio
        gestureCropImageView.setImageToWrapCropBounds()
        if (!v.isSelected) {
            for (view in cropAspectRatioViews) {
                view.isSelected = view === v
            }
        }
    }

    /**
     * Each branch clears the other three menu icons, hides the other three panels, then selects
     * its own icon and shows its panel; any index other than 2, 3 or 4 falls into path mode.
     */
    private fun switchCropNaviForControlUi(index: Int) {
        if (index == 2) { // shape mode
            binding.ivMenuPath.isSelected = false
            binding.ivMenuAspect.isSelected = false
            binding.ivMenuRotation.isSelected = false

            binding.pathGroup.hide()
            binding.aspectRatioLayout.hide()
            binding.rotationLayout.hide()

            binding.ivMenuShape.isSelected = true
            binding.shapeRecyclerView.show()

        } else if (index == 3) { // aspect ratio mode
            binding.ivMenuPath.isSelected = false
            binding.ivMenuRotation.isSelected = false
            binding.ivMenuShape.isSelected = false

            binding.pathGroup.hide()
            binding.shapeRecyclerView.hide()
            binding.rotationLayout.hide()

            binding.ivMenuAspect.isSelected = true
            binding.aspectRatioLayout.show()

        } else if (index == 4) {// rotation mode
            binding.ivMenuPath.isSelected = false
            binding.ivMenuShape.isSelected = false
            binding.ivMenuAspect.isSelected = false

            binding.pathGroup.hide()
            binding.shapeRecyclerView.hide()
            binding.aspectRatioLayout.hide()

            binding.ivMenuRotation.isSelected = true
            binding.rotationLayout.show()

        } else {// path mode
            binding.ivMenuRotation.isSelected = false
            binding.ivMenuShape.isSelected = false
            binding.ivMenuAspect.isSelected = false

            binding.rotationLayout.hide()
            binding.shapeRecyclerView.hide()
            binding.aspectRatioLayout.hide()

            binding.ivMenuPath.isSelected = true
            binding.pathGroup.show()
        }
    }

    /**
     * Shape paths arrive asynchronously from the view model; the screen starts in aspect ratio
     * mode.
     */
    override fun initObserves() {
        viewModel.cropPathEvent.observe(this) { pathList ->
            initCropShapeView(pathList)
        }
        setCropMenuWidgetState(3)
    }

    /**
     * A completed path turns the button into Reset, otherwise it reads Crop. The two buttons'
     * activated states are always opposite and follow draw mode.
     */
    private fun updatePathCropMode() {
        if (pathOverlayView.isPathCompleted()) {
            binding.pathResetTV.setText(R.string.reset)
            binding.pathResetTV.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_reset,
                0,
                0,
                0
            )
            binding.pathResetTV.setBackgroundResource(R.drawable.bg_shape_corners_10_solid_09ccfb)
        } else {
            binding.pathResetTV.setText(R.string.crop)
            binding.pathResetTV.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.ic_crop,
                0,
                0,
                0
            )
            binding.pathResetTV.setBackgroundResource(R.drawable.bg_selector_crop_path)
        }
        binding.pathResetTV.isActivated = pathOverlayView.isDrawPathMode()
        binding.pathModeTV.isActivated = !pathOverlayView.isDrawPathMode()
    }

    override fun onDestroy() {
        // Preloads the bottom ad placement before the activity is torn down.
        DiyBottomNativeBannerPlacement.preload()
        super.onDestroy()
    }

    /**
     * When the user is ad-free, or the slot already holds a child and TAG differs from the listed
     * name, the ad is skipped and the layout is sized. Otherwise a cached ad is placed directly,
     * or a load is started whose listener finishes the layout.
     */
    override fun onResume() {
        super.onResume()
        val adLayout = binding.adLayout
        if (AdAvailability.isAdFree()) {
            lifeFinishing(AdLayoutSizer(this))
            return
        }
        nativeAdList.add(adLayout)
        if (adLayout.childCount > 0 && TAG != "WallpaperDetailTestActivity") {
            lifeFinishing(AdLayoutSizer(this))
            return
        }
        if (TAG == "WallpaperDetailTestActivity") {
            // When TAG matches, the last entry of nativeAdList is replaced with this adLayout.
            nativeAdList.removeLast()
            nativeAdList.add(adLayout)
        }
        if (DiyBottomNativeBannerPlacement.hasCache()) {
            updateView()
            DiyBottomNativeBannerPlacement.loadInto(lifecycle, adLayout)
        } else {
            DiyBottomNativeBannerPlacement.loadAd(
                NativeAdLoadListener(WeakReference(lifecycle), this, adLayout, this)
            )
            // The listener finishes the ad layout once loading ends
            if (DiyBottomNativeBannerPlacement.isLoading()) {
                return
            }
        }
        // Reached after a cached ad is placed, or when loadAd is no longer loading by the time it
        // returns.
        lifeFinishing(AdLayoutSizer(this))
    }

    companion object {
        /**
         * A custom result code, distinct from RESULT_OK and RESULT_CANCELED, that the caller
         * checks for crop failures.
         */
        const val RESULT_CROP_ERROR = 47
        const val RESULT_ERROR_MESSAGE = "error_message"

        private const val ASPECT_RATION_SELECTED_BY_DEFAULT = 0

        /**
         * Stores all arguments in the Analytics key store and returns a bare Intent. The aspect
         * index is always reset to the default. Empty action text is stored as empty. Max sizes
         * are stored as 0 unless both are positive.
         */
        fun createIntent(
            context: Context,
            source: String,
            actionText: String,
            inUri: Uri,
            uri: Uri?,
            maxSizeX: Int? = null,
            maxSizeY: Int? = null
        ): Intent {
            // The intent carries no extras; the activity reads everything from the shared store,
            // so the last createIntent call before launch decides the values.
            val intent = Intent(context, CropActivity::class.java)
            Analytics.put("source", source)
            Analytics.put("input_uri", inUri)
            Analytics.put("output_uri", uri)
            Analytics.put("target_aspect_default_index", ASPECT_RATION_SELECTED_BY_DEFAULT)
            if (actionText.isNotEmpty()) {
                Analytics.put("diy_toolbar_action_text", actionText)
            } else {
                Analytics.put("diy_toolbar_action_text", "")
            }

            // Only a pair of positive sizes is stored; for example (1080, null) stores 0 for both.
            if (maxSizeX != null && maxSizeX > 0 && maxSizeY != null && maxSizeY > 0) {
                Analytics.put("output_max_width", maxSizeX)
                Analytics.put("output_max_height", maxSizeY)
            } else {
                Analytics.put("output_max_width", 0)
                Analytics.put("output_max_height", 0)
            }
            return intent
        }
    }

    /**
     * Holds the lifecycle weakly so a finished load does not keep it reachable; the activity and
     * container are passed in by onResume.
     */
    private class NativeAdLoadListener(
        private val reference: WeakReference<Lifecycle>,
        private val activity: BaseActivity,
        private val group: ViewGroup,
        private val cropActivity: CropActivity
    ) :
        AdLoadListener() {
        /**
         * On failure the placement is preloaded again and the ad layout is still sized.
         */
        override fun onLoadFailed(oid: String, errorMsg: String) {
            super.onLoadFailed(oid, errorMsg)
            DiyBottomNativeBannerPlacement.preload()
            cropActivity.lifeFinishing(AdLayoutSizer(cropActivity))
        }

        override fun onLoaded(oid: String) {
            // If the lifecycle is gone or the activity is not resumed, the loaded ad is not placed
            // and the layout is not sized here.
            reference.get()?.let { lifecycle ->
                if (!activity.isAtResume()) {
                    return
                }
                activity.updateView()
                DiyBottomNativeBannerPlacement.loadInto(lifecycle, group)
                DiyBottomNativeBannerPlacement.preload()
                cropActivity.lifeFinishing(AdLayoutSizer(cropActivity))
            }
        }
    }

    /**
     * Passed to lifeFinishing as a Function0; each invocation sets the ad layout height from
     * diy_action_native_ad_height.
     */
    private class AdLayoutSizer(
        private val activity: CropActivity,
    ) :
        Function0<Unit> {
        override fun invoke() {
            activity.binding.adLayout.setHeightFromDimen(
                R.dimen.diy_action_native_ad_height
            )
        }

    }
}
