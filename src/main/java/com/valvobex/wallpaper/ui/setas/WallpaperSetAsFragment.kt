/*
 * Bottom sheet that applies the passed wallpaper to the home screen, lock screen or both, and
 * reports back to its caller. Button clicks go to the view model, which answers through one-shot
 * events: progress, a final result for static images, or one of four live-wallpaper events. A
 * live-wallpaper event first checks whether this app's matching service is already the active live
 * wallpaper. If it is, the sheet completes at once; if not, it opens the system live-wallpaper
 * chooser through an activity result launcher. Every path ends in onSetCompleted, which posts a
 * fragment result under SET_AS_REQUEST and dismisses the sheet, while a native ad is attached on
 * resume and its listener is detached when the view is destroyed.
 */
package com.valvobex.wallpaper.ui.setas

import adlistener.AdLoadListener
import ads.AdAvailability
import ad.placements.SetAsNativePlacement
import ad.placements.SetSuccessEnterInterstitial
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.kk.parallax.threed.wallpaper.ParallaxWallpaperService
import com.valvobex.animwallpaper.AnimWallpaperService
import com.valvobex.animwallpaper.AnimWallpaperSettings
import com.valvobex.gwp.GravityWallpaperManager
import com.valvobex.gwp.GravityWallpaperService
import com.valvobex.videowallpaper.VideoWallpaperService
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.AnimWallpaper
import com.valvobex.wallpaper.data.model.GravityWallpaper
import com.valvobex.wallpaper.data.model.ParallaxWallpaper
import com.valvobex.wallpaper.data.model.VideoWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.args.WallpaperArgs
import com.valvobex.wallpaper.databinding.WallpaperSetAsFragmentBinding
import com.valvobex.wallpaper.ui.base.FullPeekHeightBottomSheetDialogFragment
import extensions.autoCleared
import extensions.dismissSafely
import app.wallpaper.model.AppHelper
import app.wallpaper.launchSafely
import livewallpaper.getWallpaperInfo
import config.RemoteConfig

class WallpaperSetAsFragment : FullPeekHeightBottomSheetDialogFragment() {

    private var binding: WallpaperSetAsFragmentBinding by autoCleared()

    /**
     * Read from the fragment arguments in onViewCreated; both stay null if no arguments were
     * supplied.
     */
    private var args: WallpaperArgs? = null
    private var wallpaper: Wallpaper? = null

    /**
     * Created lazily in addNativeAd and kept here so onDestroyView can unregister it from the
     * placement.
     */
    private var adLoadListener: AdLoadListener? = null

    private val viewModel: WallpaperSetAsViewModel by viewModels { AppHelper.getViewModelFactory(this) }

    // Set while a gravity wallpaper is being applied, so its settings are saved on success
    private var launcherForGravityWallpaper = false

    /**
     * Shared by the video, parallax and gravity paths; only RESULT_OK counts as success, so
     * backing out of the chooser reports a failure.
     */
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result: ActivityResult ->
        setWallpaperComplete(result.resultCode)
    }

    /**
     * Anim path: on success it saves the anim settings before completing, matching what the
     * already-active branch does directly.
     */
    private val animLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            AnimWallpaperSettings.save(requireContext().applicationContext)
        }
        setWallpaperComplete(result.resultCode)
    }

    /**
     * Evaluated once when the fragment is constructed; only the exact string "1" enables the
     * success page.
     */
    private val hasShowWpSuccessEnabled: Boolean =
        RemoteConfig.getString("set_success_page") == "1"

    /**
     * Single exit for every path: it saves gravity settings if flagged, notifies the view model,
     * posts the result and dismisses.
     */
    private fun onSetCompleted(success: Boolean) {
        if (launcherForGravityWallpaper) {
            if (success) {
                GravityWallpaperManager.save(
                    requireContext().applicationContext
                )
            }
            // Cleared on both success and failure so a later non-gravity attempt cannot trigger a
            // gravity save.
            launcherForGravityWallpaper = false
        }
        if (success) {
            viewModel.onWallpaperSetSuccessful(wallpaper)
        } else {
            viewModel.onWallpaperSetCancelled(wallpaper)
        }
        // A failed attempt sends only SET_AS_RESULT=false; SUBSEQUENT_PAGE is added only on
        // success.
        val result = bundleOf(SET_AS_RESULT to success)
        if (success) {
            // The rating dialog takes priority: if both it and the success page qualify, only
            // SHOW_RATE_AS_DIALOG is sent.
            if (viewModel.needShowRatingDialog()) {
                result.putString(SUBSEQUENT_PAGE, SHOW_RATE_AS_DIALOG)
            } else if (hasShowWpSuccessEnabled) {
                result.putString(SUBSEQUENT_PAGE, SHOW_SET_SUCCESS_DIALOG)
            }
        }
        setFragmentResult(SET_AS_REQUEST, result)
        dismissSafely()
    }

    /** Completes setting a video/parallax/gravity/anim live wallpaper. */
    private fun setWallpaperComplete(resultCode: Int = Activity.RESULT_OK) {
        // The default RESULT_OK is used when the service is already active and no chooser was
        // launched.
        val isSetCompleted = resultCode == Activity.RESULT_OK
        onSetCompleted(isSetCompleted)
        // A success toast appears only when the remote success page is off. With the page on, no
        // toast is shown, even when the rating dialog is chosen instead.
        if (isSetCompleted && !hasShowWpSuccessEnabled) {
            Toast.makeText(
                requireContext().applicationContext,
                R.string.wallpaper_set_success_msg, Toast.LENGTH_SHORT,
            ).show()
        }
        val exitType = if (isSetCompleted) {
            "ok"
        } else {
            "fail"
        }
        // Every live-wallpaper completion is logged with the target "both", whatever button was
        // tapped.
        AppHelper.logSetAs(wallpaper, viewModel.source, "both", exitType)
    }

    /**
     * Empty when no arguments or no source were passed.
     */
    private var source = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = WallpaperSetAsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Detaches the listener before the view goes away, then asks the placement to preload for
        // the next time the sheet opens.
        adLoadListener?.let { SetAsNativePlacement.removeListener(it) }
        adLoadListener = null
        SetAsNativePlacement.preload()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; addNativeAd returns early once the ad frame already has a child,
        // so an ad is not added twice.
        addNativeAd()
        SetSuccessEnterInterstitial.show()
    }

    private fun addNativeAd() {
        if (AdAvailability.isAdDisabled()) {
            return
        }
        val slot = SetAsNativePlacement
        val adFrame = binding.adFrame
        if (adFrame.childCount > 0) {
            return
        }
        // When the ad is not ready, a load listener is registered, and a later onAdLoaded fills
        // the frame.
        if (slot.isReady()) {
            showSetAsNativeAd()
        } else {
            // Created only once per view and reused across resumes. The loaded id is ignored, and
            // the ad is placed only while the fragment is added and resumed.
            if (adLoadListener == null) adLoadListener = object : AdLoadListener {
                override fun onAdLoaded(oid: String) {
                    if (isAdded && isResumed) {
                        showSetAsNativeAd()
                    }
                }
            }.also { slot.addListener(it) }
            slot.show()
        }
    }

    private fun showSetAsNativeAd() {
        // Uses the view lifecycle, so the ad is tied to this view rather than to the fragment
        // instance.
        SetAsNativePlacement.loadInto(viewLifecycleOwner.lifecycle, binding.adFrame)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        // The key must match the one written in newInstance.
        args = arguments?.getParcelable("arguments_args")
        source = args?.source.orEmpty()
        wallpaper = args?.wallpaper
        viewModel.source = source
        viewModel.currentWallpaper = wallpaper
        // True for all four live types, and on any device below API N even for static images, so
        // those cases keep only the single set button.
        val isVideoWallpaper = wallpaper is VideoWallpaper || wallpaper is ParallaxWallpaper ||
            wallpaper is GravityWallpaper || wallpaper is AnimWallpaper ||
            Build.VERSION.SDK_INT < Build.VERSION_CODES.N

        if (isVideoWallpaper) { //系统不提供的壁纸
            binding.setAsScreenlockTV.visibility = View.GONE
            binding.setAsBothTV.visibility = View.GONE
        }

        // Each button only asks the view model; the outcome comes back through the observed events
        // below.
        binding.setAsWallpaperTV.setOnClickListener { viewModel.setAsWallpaperSystem(requireContext()) }
        binding.setAsScreenlockTV.setOnClickListener { viewModel.setAsWallpaperLock(requireContext()) }
        binding.setAsBothTV.setOnClickListener { viewModel.setAsWallpaperBoth(requireContext()) }

        // Video path: active means the current live wallpaper's package equals this app's and its
        // service name equals VideoWallpaperService's qualified name; any exception counts as not
        // active.
        viewModel.setVideoWallpaper.observe(viewLifecycleOwner, EventObserver {
            val activity = requireActivity()

            // Whether this app's service is already the active live wallpaper
            val isActive = try {
                val wallpaperInfo = activity.getWallpaperInfo()
                wallpaperInfo != null && TextUtils.equals(wallpaperInfo.packageName, activity.packageName) &&
                    TextUtils.equals(wallpaperInfo.serviceName, VideoWallpaperService::class.qualifiedName)
            } catch (t: Throwable) {
                t.printStackTrace()
                false
            }
            if (isActive) {
                setWallpaperComplete()
            } else {
                val componentName = ComponentName(
                    requireContext().applicationContext,
                    VideoWallpaperService::class.java,
                )
                val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                    putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName)
                }
                // The chooser's result comes back through the launcher callback and then
                // setWallpaperComplete.
                launcher.launchSafely(intent)
            }
        })
        // Same flow as the video path, checking and launching ParallaxWallpaperService instead.
        viewModel.setParallaxWallpaper.observe(viewLifecycleOwner, EventObserver {
            val activity = requireActivity()

            val isActive = try {
                val wallpaperInfo = activity.getWallpaperInfo()
                wallpaperInfo != null && TextUtils.equals(wallpaperInfo.packageName, activity.packageName) &&
                    TextUtils.equals(wallpaperInfo.serviceName, ParallaxWallpaperService::class.qualifiedName)
            } catch (t: Throwable) {
                t.printStackTrace()
                false
            }
            if (isActive) {
                setWallpaperComplete()
            } else {
                val componentName = ComponentName(
                    requireContext().applicationContext,
                    ParallaxWallpaperService::class.java,
                )
                val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                    putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName)
                }
                launcher.launchSafely(intent)
            }
        })

        // Gravity path: the flag is set in both branches so that onSetCompleted saves the gravity
        // settings on success.
        viewModel.setGravityWallpaperEvent.observe(viewLifecycleOwner, EventObserver {
            val activity = requireActivity()

            val isActive = try {
                val wallpaperInfo = activity.getWallpaperInfo()
                wallpaperInfo != null && TextUtils.equals(wallpaperInfo.packageName, activity.packageName) &&
                    TextUtils.equals(wallpaperInfo.serviceName, GravityWallpaperService::class.qualifiedName)
            } catch (t: Throwable) {
                t.printStackTrace()
                false
            }
            if (isActive) {
                // Set before setWallpaperComplete, because onSetCompleted reads it synchronously.
                launcherForGravityWallpaper = true
                setWallpaperComplete()
            } else {
                val componentName = ComponentName(
                    requireContext().applicationContext,
                    GravityWallpaperService::class.java,
                )
                val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                    putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName)
                }
                launcher.launchSafely(intent)
                // Set after launching; the chooser's result arrives later through the launcher
                // callback, which reads the flag at that point.
                launcherForGravityWallpaper = true
            }
        })

        // Anim path: it saves the settings directly when the service is already active, otherwise
        // it launches through animLauncher, which saves them only on RESULT_OK.
        viewModel.setAnimWallpaperEvent.observe(viewLifecycleOwner, EventObserver {
            val activity = requireActivity()

            val isActive = try {
                val wallpaperInfo = activity.getWallpaperInfo()
                wallpaperInfo != null && TextUtils.equals(wallpaperInfo.packageName, activity.packageName) &&
                    TextUtils.equals(wallpaperInfo.serviceName, AnimWallpaperService::class.qualifiedName)
            } catch (t: Throwable) {
                t.printStackTrace()
                false
            }

            if (isActive) {
                AnimWallpaperSettings.save(requireContext().applicationContext)
                setWallpaperComplete()
            } else {
                val componentName = ComponentName(
                    requireContext().applicationContext,
                    AnimWallpaperService::class.java,
                )
                val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                    putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, componentName)
                }
                // This is the only path that uses animLauncher rather than the shared launcher.
                animLauncher.launchSafely(intent)
            }
        })

        viewModel.progressEvent.observe(viewLifecycleOwner, EventObserver {
            binding.progressBar.visibility = View.VISIBLE
            binding.setAsWallpaperTV.visibility = View.INVISIBLE
            // For live types the other two buttons are already GONE; returning here keeps them
            // from becoming INVISIBLE and taking up layout space again.
            if (isVideoWallpaper) return@EventObserver
            binding.setAsScreenlockTV.visibility = View.INVISIBLE
            binding.setAsBothTV.visibility = View.INVISIBLE
        })

        // Static-image path: the result is reported first, then an optional toast is shown and the
        // progress bar is hidden.
        viewModel.resultEvent.observe(viewLifecycleOwner, EventObserver { result ->
            onSetCompleted(result.success)
            if (result.showToast) {
                val resId = if (result.success) {
                    R.string.wallpaper_set_success_msg
                } else {
                    R.string.wallpaper_set_error_msg
                }
                Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
            }
            binding.progressBar.visibility = View.GONE
        })
    }

    /**
     * The caller listens for SET_AS_REQUEST, reads the Boolean SET_AS_RESULT and, on success, an
     * optional SUBSEQUENT_PAGE of SHOW_RATE_AS_DIALOG or SHOW_SET_SUCCESS_DIALOG.
     */
    companion object {
        const val SET_AS_REQUEST = "set_as_request"
        const val SET_AS_RESULT = "set_as_result"
        const val SUBSEQUENT_PAGE = "subsequent_page"
        const val SHOW_RATE_AS_DIALOG = "show_set_rate_dialog"
        const val SHOW_SET_SUCCESS_DIALOG = "show_set_wallpaper_success"

        /**
         * Stores args under "arguments_args", the key that onViewCreated reads back.
         */
        fun newInstance(args: WallpaperArgs): WallpaperSetAsFragment = WallpaperSetAsFragment().apply {
            arguments = bundleOf("arguments_args" to args)
        }
    }
}
