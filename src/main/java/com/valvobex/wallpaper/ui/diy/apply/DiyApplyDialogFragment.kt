/*
 * Shows a bottom sheet that applies the DIY wallpaper passed in the fragment arguments, leaving
 * the work to DiyApplyViewModel and reacting to its events. The three buttons call the view model.
 * It answers with a loading event, a result event, or one of three live-wallpaper events for the
 * video, gravity and parallax services. Each live-wallpaper event either finishes at once, if this
 * app's matching service is already the active live wallpaper, or opens the system live-wallpaper
 * chooser through launcher. Every path ends in onSetCompleted, which reports success or
 * cancellation to the view model and dismisses the dialog. A native ad is attached on each resume,
 * and its listener is detached when the view is destroyed.
 */
package com.valvobex.wallpaper.ui.diy.apply

import android.app.Activity
import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels

import ad.placements.SetAsNativePlacement
import ad.placements.SetSuccessEnterInterstitial

import extensions.autoCleared
import extensions.dismissDialog

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.kk.parallax.threed.wallpaper.ParallaxWallpaperService
import com.valvobex.gwp.GravityWallpaperManager
import com.valvobex.gwp.GravityWallpaperService
import com.valvobex.videowallpaper.VideoWallpaperService
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyParallaxWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyVideoWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.databinding.DialogApplyDiyWallapeprBinding
import com.valvobex.wallpaper.ui.base.FullPeekHeightBottomSheetDialogFragment

import adlistener.AdLoadListener
import ads.AdAvailability
import livewallpaper.getWallpaperInfo
import app.wallpaper.launchSafely

class DiyApplyDialogFragment : FullPeekHeightBottomSheetDialogFragment() {

    companion object {}

    private val viewModel: DiyApplyViewModel by viewModels()

    private var wallpaper: DiyWallpaper? = null
    private var binding: DialogApplyDiyWallapeprBinding by autoCleared()

    /**
     * Registered when the fragment is constructed, as the Activity Result API requires. Only
     * RESULT_OK from the chooser counts as success; RESULT_CANCELED, for example after pressing
     * back, is reported as a cancellation.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            setWallpaperComplete(it.resultCode)
        }

    /**
     * Carries state from the gravity event to the later chooser result, so GravityWallpaperManager
     * starts only after a gravity wallpaper was set successfully; onSetCompleted clears it
     * whatever the outcome.
     */
    private var launcherForGravityWallpaper = false

    /**
     * Kept so the same listener is registered at most once across resumes and can be removed in
     * onDestroyView.
     */
    private var adLoadListener: AdLoadListener? = null

    /**
     * Returns early if ads are disabled or adFrame already holds a view, so repeated onResume
     * calls don't stack ads. If the placement isn't ready, a one-time listener renders the ad once
     * it loads.
     */
    private fun addNativeAd() {
        if (AdAvailability.isAdDisabled()) return
        if (binding.adFrame.childCount > 0) return

        if (SetAsNativePlacement.isReady()) {
            showSetAsNativeAd()
        } else {
            if (adLoadListener == null) adLoadListener = object : AdLoadListener {
                override fun onAdLoaded(oid: String) {
                    // The load callback can arrive after the fragment was paused or removed;
                    // showSetAsNativeAd needs a live view and binding.
                    if (isAdded && isResumed) {
                        showSetAsNativeAd()
                    }
                }
            }.also { SetAsNativePlacement.addListener(it) }
            SetAsNativePlacement.show()
        }
    }

    /**
     * Shared end point for both the chooser route and the view model's resultEvent. The gravity
     * flag is consumed here before the view model is notified and the sheet is dismissed.
     */
    private fun onSetCompleted(success: Boolean) {
        if (launcherForGravityWallpaper) {
            if (success) {
                GravityWallpaperManager.start(requireContext().applicationContext)
            }
            launcherForGravityWallpaper = false
        }
        if (success) {
            viewModel.onWallpaperSetSuccessful()
        } else {
            viewModel.onWallpaperSetCancelled()
        }
        dismissDialog()
    }

    /**
     * The default of RESULT_OK lets the "already active" branches report success without a real
     * activity result. Unlike resultEvent, this path shows a toast only on success.
     */
    private fun setWallpaperComplete(resultCode: Int = Activity.RESULT_OK) {
        val success = resultCode == Activity.RESULT_OK
        onSetCompleted(success)

        if (success) {
            Toast.makeText(
                requireContext().applicationContext,
                R.string.wallpaper_set_success_msg,
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogApplyDiyWallapeprBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Detaching the listener first stops a late onAdLoaded from reaching this fragment; the
     * placement is then preloaded for the next time the sheet opens.
     */
    override fun onDestroyView() {
        adLoadListener?.let { SetAsNativePlacement.removeListener(it) }
        adLoadListener = null
        SetAsNativePlacement.preload()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        addNativeAd()
        // Also runs when returning from the live-wallpaper chooser, since that resumes the
        // fragment.
        SetSuccessEnterInterstitial.show()
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)

        (v.parent as View).setBackgroundColor(Color.TRANSPARENT)

        // Null if the key is absent; the view model receives the value unchanged.
        wallpaper = arguments?.getParcelable("arguments_args")

        viewModel.wallpaper = wallpaper

        // The lock-screen and both-screens buttons are hidden for the three live-wallpaper types
        // and on API levels below 24 (N); only the plain "set as wallpaper" button stays.
        val disableLiveWallpaperOptions =
            wallpaper is DiyVideoWallpaper || wallpaper is DiyParallaxWallpaper || wallpaper is DiyGravityWallpaper || Build.VERSION.SDK_INT < Build.VERSION_CODES.N

        if (disableLiveWallpaperOptions) {
            binding.setAsScreenlockTV.visibility = View.GONE
            binding.setAsBothTV.visibility = View.GONE
        }

        binding.setAsWallpaperTV.setOnClickListener {
            viewModel.setAsWallpaperSystem(requireContext())
        }

        binding.setAsScreenlockTV.setOnClickListener {
            viewModel.setAsWallpaperLock(requireContext())
        }

        binding.setAsBothTV.setOnClickListener {
            viewModel.setAsWallpaperBoth(requireContext())
        }

        viewModel.setVideoWallpaper.observe(viewLifecycleOwner, EventObserver {

            // Whether this app's video wallpaper service is already the active live wallpaper
            val context: Context = requireActivity()
            // Any exception while reading the current wallpaper info counts as "not current", so
            // the chooser is opened.
            val isCurrentWallpaper = try {
                val info: WallpaperInfo? = context.getWallpaperInfo()
                info != null && TextUtils.equals(info.packageName, context.packageName) &&
                    TextUtils.equals(info.serviceName, VideoWallpaperService::class.qualifiedName)
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }

            if (isCurrentWallpaper) {
                setWallpaperComplete()
            } else {
                val component =
                    ComponentName(requireContext().applicationContext, VideoWallpaperService::class.java)
                // The intent preselects this app's video service in the system chooser; the result
                // arrives in launcher's callback.
                launcher.launchSafely(
                    Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                        putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component)
                    }
                )
            }
        })

        viewModel.setGravityWallpaperEvent.observe(viewLifecycleOwner, EventObserver {
            val context: Context = requireActivity()
            val isCurrentWallpaper = try {
                val info: WallpaperInfo? = context.getWallpaperInfo()
                info != null && TextUtils.equals(info.packageName, context.packageName) &&
                    TextUtils.equals(info.serviceName, GravityWallpaperService::class.qualifiedName)
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }

            if (isCurrentWallpaper) {
                // The flag is set before setWallpaperComplete, because onSetCompleted reads it
                // synchronously to start the gravity manager.
                launcherForGravityWallpaper = true
                setWallpaperComplete()
            } else {
                val component = ComponentName(
                    requireContext().applicationContext,
                    GravityWallpaperService::class.java
                )
                launcher.launchSafely(
                    Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                        putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component)
                    }
                )
                // Setting the flag after launching still works, since the chooser result is
                // delivered later, in launcher's callback.
                launcherForGravityWallpaper = true
            }
        })

        viewModel.setParallaxWallpaper.observe(viewLifecycleOwner, EventObserver {

            val context: Context = requireActivity()
            val isCurrentWallpaper = try {
                val info: WallpaperInfo? = context.getWallpaperInfo()
                info != null && TextUtils.equals(info.packageName, context.packageName) &&
                    TextUtils.equals(info.serviceName, ParallaxWallpaperService::class.qualifiedName)
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }

            if (isCurrentWallpaper) {
                setWallpaperComplete()
            } else {
                val component =
                    ComponentName(
                        requireContext().applicationContext,
                        ParallaxWallpaperService::class.java
                    )
                launcher.launchSafely(
                    Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).apply {
                        putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, component)
                    }
                )
            }
        })

        viewModel.loadingEvent.observe(viewLifecycleOwner, EventObserver {
            binding.progressBar.visibility = View.VISIBLE
            binding.setAsWallpaperTV.visibility = View.INVISIBLE
            // Buttons already GONE stay GONE instead of becoming INVISIBLE, so hidden options
            // don't reserve space while loading.
            if (!disableLiveWallpaperOptions) {
                binding.setAsScreenlockTV.visibility = View.INVISIBLE
                binding.setAsBothTV.visibility = View.INVISIBLE
            }
        })

        viewModel.resultEvent.observe(viewLifecycleOwner, EventObserver {
            // onSetCompleted already dismisses the sheet. The toast only picks success or error
            // text when the view model asks for one.
            onSetCompleted(it.isSuccess)
            if (it.showToast) {
                Toast.makeText(
                    context,
                    if (it.isSuccess) R.string.wallpaper_set_success_msg else R.string.wallpaper_set_error_msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
            binding.progressBar.visibility = View.GONE
        })
    }

    private fun showSetAsNativeAd() {
        SetAsNativePlacement.loadInto(viewLifecycleOwner.lifecycle, binding.adFrame)
    }
}
