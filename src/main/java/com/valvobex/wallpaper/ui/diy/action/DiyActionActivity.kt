/*
 * Shows a list of DIY wallpaper actions and routes a tap on an item either to the background
 * chooser or, for video items, through a storage permission check, a video picker and file checks
 * into the preview screen. Items arrive from DiyActionViewModel's list event into
 * DiyActionListAdapter, and the activity serves as the adapter's click listener until onDestroy
 * clears it. On each resume a native banner is placed in adLayout, either at once or through a
 * load listener, and the layout is resized through lifeFinishing. Before each screen is started,
 * values for it are written to Analytics under keys such as source and diy_type.
 */
package com.valvobex.wallpaper.ui.diy.action

import listeners.AdLoadListener
import ad.config.AdRegistry
import ad.placements.DiyBottomNativeBannerPlacement
import ad.placements.DiyPageEnterInterstitial
import ads.AdAvailability
import analytics.Analytics
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.diy.DiyActionItem
import com.valvobex.wallpaper.data.model.diy.DiyVideoWallpaper
import com.valvobex.wallpaper.databinding.ActivityDiyListBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import com.valvobex.wallpaper.ui.base.StartActivityShowExitAdContract
import com.valvobex.wallpaper.ui.dialog.InstructionsDialog
import com.valvobex.wallpaper.ui.diy.bg.DiyChoseBgActivity
import com.valvobex.wallpaper.ui.diy.bg.VideoTaskContact
import com.valvobex.wallpaper.ui.diy.preview.DiyPreviewActivity
import com.valvobex.wallpaper.ui.diy.DiyType
import common.CommonUtils
import extensions.showSafely
import app.wallpaper.LoggingExceptionHandler
import app.wallpaper.launchSafely
import app.wallpaper.model.AppHelper
import kotlinx.coroutines.launch
import common.ItemHolderClickListener
import permission.hasPermissions
import app.sensor.RotationSensorListener
import tracker.ActivityTracker
import app.util.ActivityStarter
import app.util.IntentUtils
import app.util.StatusBarUtils
import video.VideoUtils
import tools.ViewDimensionUtils
import java.io.File
import java.lang.ref.WeakReference

class DiyActionActivity : BaseBindActivity<ActivityDiyListBinding>(), ItemHolderClickListener {

    /**
     * The factory comes from AppHelper; the view model is created lazily on first access.
     */
    private val viewModel: DiyActionViewModel by viewModels {
        AppHelper.getViewModelFactory(this)
    }
    private val diyActionListAdapter = DiyActionListAdapter()
    /**
     * Assigned in initView from Analytics, with "" as the default. It is read by initObserves,
     * backForPager, click logging and goVideoPreviewActivity, so any read before initView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var source: String
    /**
     * Stays true until initObserves resolves gyroscope support; only type 3 items check it.
     */
    private var supportParallax = true

    /**
     * The result callback is empty, so nothing happens when the preview screen returns.
     */
    private val openDiyPreviewLauncher = registerForActivityResult(
        StartActivityShowExitAdContract()
    ) { }
    /**
     * An all-granted result opens the picker. Because all over an empty map is true, an empty
     * result also opens it.
     */
    private val requestStoragePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            if (results.values.all { it }) {
                openVideoContentActivity()
            } else {
                showPermissionDeniedDialog()
            }
        }
    /**
     * A null uri, meaning nothing was picked, is dropped in onGetVideoContentResult.
     */
    private val getContentLauncher =
        registerForActivityResult(VideoTaskContact()) { uri -> onGetVideoContentResult(uri) }

    override fun getViewBinding(): ActivityDiyListBinding = ActivityDiyListBinding.inflate(layoutInflater)

    override fun initView() {
        StatusBarUtils.adjustFakeStatusBar(this, binding.fakeStatusBar)
        // If AdRegistry reports the placement as not enabled, show() is called with no host.
        // Otherwise the ad is shown on the tracked current activity when that is a
        // ComponentActivity, and on this activity if not.
        if (!AdRegistry.isAdEnabled("diy_page_enter_i")) {
            DiyPageEnterInterstitial.show()
        } else {
            ActivityTracker.currentActivity().let {
                if (it is ComponentActivity) {
                    DiyPageEnterInterstitial.showOn(it, false)
                } else {
                    DiyPageEnterInterstitial.showOn(this, false)
                }
            }
        }
        source = Analytics.get("source", "")
        binding.toolbar.setNavigationOnClickListener {
            backForPager(false)
        }
        binding.recyclerList.apply {
            layoutManager = LinearLayoutManager(mContext)
            setHasFixedSize(true)
            adapter = diyActionListAdapter
        }
        diyActionListAdapter.onItemHolderClickListener = this
    }

    override fun initObserves() {
        AppHelper.logDiyType("show", source)
        // Parallax needs a gyroscope; the lookup result is cached.
        val context = mContext
        // If the cached flag is null, the sensor list is scanned. A missing SensorManager or an
        // empty list yields false, and that result is stored for later lookups.
        supportParallax = RotationSensorListener.sEnabled ?: run {
            val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
            val hasGyroscope = sensorManager?.getSensorList(Sensor.TYPE_ALL)
                ?.any { it.type == Sensor.TYPE_GYROSCOPE } ?: false
            RotationSensorListener.sEnabled = hasGyroscope
            hasGyroscope
        }
        viewModel.getDiyActionListEvent().observe(this) {
            diyActionListAdapter.submitList(it)
        }
    }

    override fun onResume() {
        super.onResume()
        ViewDimensionUtils.onActivityResumed()
        val adLayout = binding.adLayout
        // Every exit path below passes this lambda to lifeFinishing, apart from the early return
        // taken after a successful load() call.
        val resizeAdLayout: () -> Unit = {
            ViewDimensionUtils.setLayoutHeight(binding.adLayout, R.dimen.diy_action_native_ad_height)
        }
        // With no ads, no banner is placed; only the resize runs.
        if (AdAvailability.isAdFree()) {
            lifeFinishing(resizeAdLayout)
            return
        }
        nativeAdList.add(adLayout)
        // Existing children mean an earlier resume already placed a banner, so no new load starts.
        if (adLayout.childCount > 0 && TAG != "WallpaperDetailTestActivity") {
            lifeFinishing(resizeAdLayout)
            return
        }
        if (TAG == "WallpaperDetailTestActivity") {
            CommonUtils.removeLast(nativeAdList)
            nativeAdList.add(adLayout)
        }
        // A ready ad is shown right away and bound to the current lifecycle.
        if (DiyBottomNativeBannerPlacement.isReady()) {
            updateView()
            DiyBottomNativeBannerPlacement.show(lifecycle, adLayout)
            lifeFinishing(resizeAdLayout)
        } else {
            // The lifecycle is held weakly so a late ad callback does not keep it alive.
            val reference = WeakReference(lifecycle)
            DiyBottomNativeBannerPlacement.addListener(object : AdLoadListener() {
                // On failure, another preload is requested and the layout is still resized.
                override fun onAdLoadFailed(oid: String, errorMsg: String) {
                    super.onAdLoadFailed(oid, errorMsg)
                    DiyBottomNativeBannerPlacement.preload()
                    lifeFinishing(resizeAdLayout)
                }

                override fun onAdLoaded(oid: String) {
                    val loadedLifecycle = reference.get()
                    // The ad is shown only if the lifecycle has not been collected and the
                    // activity is still resumed. A load that finishes after the user has left is
                    // therefore not shown.
                    if (loadedLifecycle != null && isAtResume()) {
                        updateView()
                        DiyBottomNativeBannerPlacement.show(loadedLifecycle, adLayout)
                        DiyBottomNativeBannerPlacement.preload()
                        lifeFinishing(resizeAdLayout)
                    }
                }
            }, lifecycle)
            // When load() returns true, the resize is left to the listener callbacks. When it
            // returns false, no callback will follow, so the resize runs now.
            if (DiyBottomNativeBannerPlacement.load()) {
                return
            }
            lifeFinishing(resizeAdLayout)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backForPager(true)
    }

    /**
     * The adapter's reference back to this activity is cleared and a banner is preloaded for the
     * next visit. The ad views are removed before super.onDestroy runs.
     */
    override fun onDestroy() {
        diyActionListAdapter.onItemHolderClickListener = null
        DiyBottomNativeBannerPlacement.preload()
        binding.adLayout.removeAllViews()
        super.onDestroy()
    }

    /**
     * Sends the local broadcast with action_show_main_ad set to 3. With isBackClick true the
     * activity is finishing already through super.onBackPressed, so only the event is logged; the
     * toolbar path calls finish itself.
     */
    private fun backForPager(isBackClick: Boolean) {
        val intent = Intent("action_main_delegate_event")
        intent.putExtra("action_show_main_ad", 3)
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)

        if (isBackClick) {
            AppHelper.logDiyType("back_click", source)
        } else {
            AppHelper.logDiyType("back_click", source)
            finish()
        }
    }

    private fun showPermissionDeniedDialog() {
        // The dialog reads its texts and callbacks from these static fields, so they are set
        // before the instance is created and shown.
        InstructionsDialog.title = getString(R.string.permission_error)
        InstructionsDialog.content =
            getString(R.string.permission_rational, getString(com.alex.max.R.string.app_name))
        InstructionsDialog.negative = getString(R.string.dismiss)
        InstructionsDialog.positive = getString(R.string.settings)
        // Both callbacks return true.
        InstructionsDialog.negativeClick = { true }
        InstructionsDialog.positiveClick = {
            IntentUtils.openAppSettings(this)
            true
        }
        InstructionsDialog().showSafely(supportFragmentManager, TAG)
    }

    override fun onItemHolderClick(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows with view type 1 do not respond to taps.
        if (diyActionListAdapter.getMultiple(position).viewType == 1) {
            return
        }

        // A row that does not resolve to a DiyActionItem is ignored.
        val item = diyActionListAdapter.getTargetMultiple<DiyActionItem>(position) ?: return

        when (item.type) {
            2 -> {
                // Below API 33 the permission set comes from storagePermission(); from API 33 on
                // it comes from storagePermissions.value. In both cases an already granted set
                // opens the picker directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                    if (mContext.hasPermissions(ViewDimensionUtils.storagePermission())) {
                        openVideoContentActivity()
                    } else {
                        requestStoragePermissionLauncher.launchSafely(ViewDimensionUtils.storagePermission())
                    }
                } else {
                    val permissions = ViewDimensionUtils.storagePermissions.value
                    if (mContext.hasPermissions(permissions)) {
                        openVideoContentActivity()
                    } else {
                        requestStoragePermissionLauncher.launchSafely(permissions)
                    }
                }
            }
            3 -> {
                // Type 3 requires a gyroscope, and without one only a message is shown.
                if (supportParallax) {
                    val intent = Intent(this, DiyChoseBgActivity::class.java)
                    Analytics.put("source", "diy_action")
                    Analytics.put(
                        "diy_type",
                        3
                    )
                    ActivityStarter.startActivity(this, intent)
                } else {
                    ActivityStarter.showMessage(this, R.string.diy_not_support_parallax)
                }
            }
            else -> {
                val intent = Intent(this, DiyChoseBgActivity::class.java)
                Analytics.put("source", "diy_action")
                Analytics.put("diy_type", item.type)
                ActivityStarter.startActivity(this, intent)
            }
        }
        // Logging runs for every tapped DiyActionItem, including a type 3 tap without parallax
        // support. For example, type 4 is logged as "gravity", and type 7 as "unknown".
        val param = arrayOf(
            "source" to source,
            "reason" to when (item.type) {
                1 -> "photo"
                2 -> "video"
                3 -> "4d"
                4 -> "gravity"
                else -> "unknown"
            })
        AppHelper.logLayoutEventWithExtra(
            "diy_type",
            "button_click",
            bundleOf(*param)
        )
    }

    /**
     * The job runs in lifecycleScope, so it ends with the activity. Exceptions go to
     * LoggingExceptionHandler.
     */
    private fun goVideoPreviewActivity(uri: Uri) = lifecycleScope.launch(LoggingExceptionHandler) {
        // Resolves the content uri to a file path. If the format or size check fails, the job
        // stops before anything is stored.
        val path = VideoUtils.getFilePath(mContext, uri, ViewDimensionUtils.mediaColumn)
        if (!verifyVideoFile(path)) return@launch
        // Keeps both a file uri built from the resolved path and the original content uri.
        val diyAction = DiyVideoWallpaper().apply {
            videoUrl = Uri.fromFile(File(path)).toString()
            contentUri = uri.toString()
        }
        val intent = Intent(this@DiyActionActivity, DiyPreviewActivity::class.java)
        Analytics.put("source", source)
        Analytics.put("diy_type", DiyType.DIY_VIDEO)
        Analytics.put("diy_wallpaper", diyAction)
        Analytics.put("diy_preview_mode", 0)
        openDiyPreviewLauncher.launchSafely(intent)
    }

    /**
     * Returns true only when the extension is in VideoUtils.supportedFormats and the file is no
     * larger than the limit. Every failure shows a message and returns false.
     */
    private fun verifyVideoFile(filePath: String): Boolean {
        var result = false
        var name = ""
        try {
            val file = File(filePath)
            val fileName = CommonUtils.getFileName(filePath, "")
            if (fileName.isNotEmpty()) {
                // Takes the text after the last dot: "clip.mp4" gives "mp4". A name without a dot
                // gives lastIndexOf -1, so the substring starts at 0 and the whole name is kept.
                // An empty name leaves name as "".
                name = fileName.substring(fileName.lastIndexOf(".") + 1)
            }
            // The check is exact string containment, so "MP4" and "mp4" are distinct values.
            if (!VideoUtils.supportedFormats.contains(name)) {
                ActivityStarter.showMessage(this, R.string.diy_action_select_video_format_fail)
            } else if (file.length() > 20971520L) {
                ActivityStarter.showMessage(this, getString(R.string.diy_action_select_video_size_fail, 20))
            } else {
                result = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ActivityStarter.showMessage(this, R.string.failed)
        }
        return result
    }

    private fun onGetVideoContentResult(uri: Uri?) {
        if (uri != null) goVideoPreviewActivity(uri)
    }

    private fun openVideoContentActivity() {
        getContentLauncher.launchSafely("video/*")
    }
}
