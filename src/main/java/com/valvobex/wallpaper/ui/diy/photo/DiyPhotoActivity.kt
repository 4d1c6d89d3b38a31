/*
 * Lets the user pick an image, crop it, show it full-screen and open a preview of a wallpaper
 * built from it. Start-up values come from Analytics in initView. Clicking a basics item opens the
 * picker, the picked URI goes to CropActivity, and the crop's output URI replaces mBgInputUri and
 * is reloaded into ivPhoto. The preview button puts source, diyType and the generated DiyWallpaper
 * into Analytics, then starts DiyPreviewActivity. A native ad in the bottom sheet is added on each
 * resume and by one sheet callback, and cleared by the other.
 */
package com.valvobex.wallpaper.ui.diy.photo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import ads.AdAvailability
import listeners.AdLoadListener
import ad.placements.DiyBottomNativeBannerPlacement
import nativead.NativeAdUtils

import com.bumptech.glide.Glide
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.data.model.diy.emptyDiyWallpaper
import com.valvobex.wallpaper.data.model.diy.PhotoItem
import com.valvobex.wallpaper.databinding.ActivityDiyPhotoBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.base.StartActivityShowExitAdContract
import com.valvobex.wallpaper.ui.dialog.GeneralDialogFragment
import com.valvobex.wallpaper.ui.diy.bg.GalleryTaskContact
import com.valvobex.wallpaper.ui.diy.crop.CropActivity
import com.valvobex.wallpaper.ui.diy.preview.DiyPreviewActivity
import com.valvobex.wallpaper.ui.diy.DiyType

import extensions.showSafely
import diyresource.DiyResourceFiles as DiyResourceHelper
import toolbar.DiyToolBarListener
import analytics.Analytics
import app.wallpaper.model.AppHelper
import app.wallpaper.launchSafely
import app.util.ActivityStarter
import app.util.StatusBarUtils
import views.BottomSheetCallbackAdapter
import views.bottomSheetHeights
import extensions.setHeightFromDimen

import java.lang.ref.WeakReference

class DiyPhotoActivity : BaseBindActivity<ActivityDiyPhotoBinding>() {

    /**
     * Built through AppHelper's factory; here only basicsListEvent is read, and it feeds the
     * basics list adapter.
     */
    private val viewModel: DiyPhotoViewModel by viewModels(
        factoryProducer = { AppHelper.getViewModelFactory(this) }
    )

    private val basicsListAdapter: PhotoBasicsListAdapter = PhotoBasicsListAdapter()

    /**
     * Null until initView sets it, so toggleBottomSheetView does nothing before then.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    /**
     * The result callback is empty, so nothing runs here when the preview activity returns.
     */
    private val openDiyPreviewLauncher =
        registerForActivityResult(StartActivityShowExitAdContract()) { }

    /**
     * Back finishes the activity, preview opens DiyPreviewActivity, and share and settings do
     * nothing. onDestroy detaches this object so the toolbar no longer holds a reference to this
     * activity.
     */
    private val diyToolBarListener = object : DiyToolBarListener {
        override fun onBackClick() {
            onBack()
        }

        override fun onPreviewClick() {
            toDiyPreview()
        }

        override fun onShareClick() {
        }

        override fun onSettingsClick() {
        }
    }

    /**
     * Registered as a field so it exists before the activity starts, as the Activity Result API
     * requires.
     */
    private val cropImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onCropImageResult(it)
        }

    private val choseLocalAlbumLauncher =
        registerForActivityResult(GalleryTaskContact()) { onChoseAlbumResult(it) }

    /**
     * Set from Analytics in initView and passed on to CropActivity and to the preview.
     */
    private var source: String = ""

    private var diyType: Int = 1

    /**
     * Starts as the Analytics "input_uri" and is replaced by each crop's output.
     */
    private var mBgInputUri: Uri? = null

    private fun onBack() {
        finish()
    }

    /**
     * When AdAvailability.isAvailable() is true, no ad is loaded and only the height is set.
     * Otherwise adLayout is tracked in nativeAdList and an ad is loaded when the layout is empty
     * or TAG equals "WallpaperDetailTestActivity". A ready placement is filled at once; if it is
     * not ready, a listener fills it on load. Most paths end by calling lifeFinishing with
     * updateAdLayoutHeight.
     */
    private fun addBottomAd() {
        val adLayout = binding.adLayout
        if (AdAvailability.isAvailable()) {
            lifeFinishing(::updateAdLayoutHeight)
        } else {
            nativeAdList.add(adLayout)
            // onResume calls this every time, so the childCount check stops a filled layout from
            // being loaded again. The TAG comparison bypasses that check.
            if (adLayout.childCount <= 0 || TAG == "WallpaperDetailTestActivity") {
                if (TAG == "WallpaperDetailTestActivity") {
                    // Releases the tracked ads first, then re-adds adLayout so it stays tracked.
                    NativeAdUtils.release(nativeAdList)
                    nativeAdList.add(adLayout)
                }
                if (DiyBottomNativeBannerPlacement.isReady()) {
                    updateView()
                    DiyBottomNativeBannerPlacement.loadInto(lifecycle, adLayout)
                    lifeFinishing(::updateAdLayoutHeight)
                } else {
                    // Held weakly so the pending listener does not keep this activity's Lifecycle
                    // alive.
                    val reference = WeakReference(lifecycle)
                    DiyBottomNativeBannerPlacement.addListener(object : AdLoadListener() {
                        override fun onAdLoaded(oid: String) {
                            reference.get()?.let { lifecycle ->
                                if (isAtResume()) {
                                    updateView()
                                    DiyBottomNativeBannerPlacement.loadInto(lifecycle, adLayout)
                                    DiyBottomNativeBannerPlacement.preload()
                                    lifeFinishing(::updateAdLayoutHeight)
                                }
                            }
                        }

                        override fun onAdLoadFailed(oid: String, errorMsg: String) {
                            super.onAdLoadFailed(oid, errorMsg)
                            DiyBottomNativeBannerPlacement.preload()
                            lifeFinishing(::updateAdLayoutHeight)
                        }
                    }, lifecycle)
                    // When show() returns false, the height is set now instead of waiting for a
                    // listener callback.
                    if (!DiyBottomNativeBannerPlacement.show()) {
                        lifeFinishing(::updateAdLayoutHeight)
                    }
                }
            } else {
                lifeFinishing(::updateAdLayoutHeight)
            }
        }
    }

    /**
     * Called on both the ad and no-ad paths, so the space has the same height whether or not an ad
     * fills it.
     */
    private fun updateAdLayoutHeight() {
        binding.adLayout.setHeightFromDimen(R.dimen.diy_action_native_ad_height)
    }


    /**
     * Cancelled results and results without data are ignored. The output_uri becomes mBgInputUri
     * and is loaded into ivPhoto, so a later preview uses the cropped image. A missing output_uri
     * sets mBgInputUri to null.
     */
    private fun onCropImageResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            return
        }
        val data: Intent = result.data ?: return
        val inputUri: Uri? = data.getParcelableExtra("input_uri")
        val outputUri: Uri? = data.getParcelableExtra("output_uri")
        mBgInputUri = outputUri
        initPhotoViewSettings()
    }

    /**
     * DiyTypes 3 (parallax) and 4 (gravity) get an empty wallpaper of that kind (DiyWallpaper.type
     * 2 and 3). Any other type carries the current photo URI, or an empty string when there is none.
     */
    private fun generateWallpaper(): DiyWallpaper {
        val diyWallpaper: DiyWallpaper = when (diyType) {
            3 -> {
                emptyDiyWallpaper(2)
            }

            4 -> {
                emptyDiyWallpaper(3)
            }

            else -> {
                DiyWallpaper().apply { this.imgUrl = mBgInputUri?.toString() ?: "" }
            }
        }
        return diyWallpaper
    }

    /**
     * Passes its data through Analytics instead of Intent extras, so these keys must match what
     * DiyPreviewActivity reads. diy_preview_mode is always 0 here.
     */
    private fun toDiyPreview() {
        val diyWallpaper = generateWallpaper()
        val source: String = this.source
        val intent = Intent(this, DiyPreviewActivity::class.java)
        Analytics.put("source", source)
        Analytics.put("diy_type", diyType)
        Analytics.put("diy_wallpaper", diyWallpaper)
        Analytics.put("diy_preview_mode", 0)
        openDiyPreviewLauncher.launchSafely(intent)
    }


    /**
     * The crop writes to a new URI from DiyResourceHelper.createOutputUri, and the picked URI is
     * passed as its input.
     */
    private fun onChoseAlbumResult(uri: Uri?) {
        uri ?: return
        val outputUri: Uri = DiyResourceHelper.createOutputUri()
        cropImageLauncher.launchSafely(
            CropActivity.createIntent(this, source, "", uri, outputUri)
        )
    }


    /**
     * Shows a dialog that cannot be cancelled and whose OK button finishes this activity. The
     * settings are written to GeneralDialogFragment's class-level fields before the instance is
     * created.
     */
    private fun showDiyHintDialogFragment() {
        GeneralDialogFragment.content = getString(R.string.diy_hint_dialog_text)
        GeneralDialogFragment.negative = getString(R.string.cancel)
        GeneralDialogFragment.positive = getString(R.string.ok)
        GeneralDialogFragment.cancelable = false
        GeneralDialogFragment.canceledOnTouchOutside = false
        GeneralDialogFragment.positiveClick = {
            finish()
            true
        }
        GeneralDialogFragment().showSafely(supportFragmentManager, TAG)
    }

    /**
     * Collapsed changes to expanded; any other state, such as expanded or dragging, changes to
     * collapsed.
     */
    private fun toggleBottomSheetView() {
        bottomSheetBehavior?.apply {
            state = if (state == BottomSheetBehavior.STATE_COLLAPSED) {
                BottomSheetBehavior.STATE_EXPANDED
            } else {
                BottomSheetBehavior.STATE_COLLAPSED
            }
        }
    }
    /**
     * Skips Glide's memory cache, so each call reloads from the URI. It runs in initView and after
     * each crop.
     */
    private fun initPhotoViewSettings() {
        Glide.with(mContext)
            .load(mBgInputUri)
            .skipMemoryCache(true)
            .into(binding.ivPhoto)
    }

    /**
     * Every basics item opens the same image picker, whichever item is clicked.
     */
    private fun clickBasicsItem(data: PhotoItem) {
        choseLocalAlbumLauncher.launchSafely("image/*")
    }


    /**
     * Tapping the photo toggles the sheet, and each basicsListEvent value replaces the adapter's
     * list.
     */
    override fun initObserves() {
        binding.ivPhoto.setOnClickListener { toggleBottomSheetView() }
        basicsListAdapter.onItemClick = { data, _ ->
            clickBasicsItem(data)
        }
        viewModel.basicsListEvent.observe(this){
            basicsListAdapter.refresh(it)
        }
    }

    /**
     * Reads source, diy_type (default DiyType.DIY_PHOTO) and input_uri from Analytics, so whoever
     * starts this activity must put them there first. The sheet opens expanded, with its peek
     * height taken from bottomSheetHeights.second.
     */
    override fun initView() {
        StatusBarUtils.adjustFakeStatusBar(this, binding.toolbar.fakeStatusBarView)
        source = Analytics.getString("source", "")
        diyType = Analytics.getInt("diy_type", DiyType.DIY_PHOTO)
        mBgInputUri = Analytics.getParcelable("input_uri")
        binding.toolbar.toolBarListener = diyToolBarListener
        val recyclerBasics = binding.recyclerBasics
        recyclerBasics.setHasFixedSize(true)
        recyclerBasics.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        recyclerBasics.adapter = basicsListAdapter
        initPhotoViewSettings()
        bottomSheetBehavior = BottomSheetBehavior.from<View>(binding.llSheetGroup).also {
            // The first lambda clears the ad layout and the second calls addBottomAd again.
            val adapter = BottomSheetCallbackAdapter({
                binding.adLayout.removeAllViews()
            }, {
                addBottomAd()
            })
            it.addBottomSheetCallback(adapter)
            val peekHeight = bottomSheetHeights.second
            it.peekHeight = peekHeight
            it.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDestroy() {
        binding.toolbar.toolBarListener = null
        super.onDestroy()
    }

    /**
     * Runs addBottomAd on every resume. The childCount check inside it keeps a layout that already
     * holds an ad from loading again.
     */
    override fun onResume() {
        super.onResume()
        addBottomAd()
    }

    override fun getViewBinding(): ActivityDiyPhotoBinding {
        return ActivityDiyPhotoBinding.inflate(layoutInflater, null, false)
    }
}
