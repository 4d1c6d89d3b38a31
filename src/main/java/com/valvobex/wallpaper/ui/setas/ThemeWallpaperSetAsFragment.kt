/*
 * Shows a bottom sheet that applies the wallpaper passed in its arguments to the home screen, the
 * lock screen or both, with a native ad placed below the choices. Each option click hands the work
 * to the view model. Its progress event swaps the option buttons for a spinner. Its result event
 * posts a fragment result under SET_AS_REQUEST and closes the sheet. The ad listener added while
 * the sheet is showing is removed in onDestroyView, which also preloads the next ad.
 */
package com.valvobex.wallpaper.ui.setas

import ads.AdAvailability
import adlistener.AdLoadListener
import ad.placements.SetAsNativePlacement
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.data.model.wallpaper.WallContent
import com.valvobex.wallpaper.databinding.WallpaperSetAsFragmentBinding
import com.valvobex.wallpaper.ui.base.FullPeekHeightBottomSheetDialogFragment
import extensions.autoCleared
import extensions.dismissSafely

class ThemeWallpaperSetAsFragment : FullPeekHeightBottomSheetDialogFragment() {
    private val viewModel by viewModels<ThemeWallpaperSetAsViewModel>()

    private var binding: WallpaperSetAsFragmentBinding by autoCleared()

    private var wallpaper: WallContent? = null

    private var adLoadListener: AdLoadListener? = null

    /**
     * Places at most one ad per view: nothing happens when ads are off or the frame already holds
     * an ad. A ready ad is shown at once; otherwise a single listener is registered and a load is
     * requested, so repeated resumes never add more than one listener.
     */
    private fun addNativeAd() {
        if (AdAvailability.isAdFree()) return
        if (binding.adFrame.childCount > 0) return
        if (SetAsNativePlacement.isReady()) {
            showSetAsNativeAd()
        } else {
            if (adLoadListener == null) {
                val listener = object : AdLoadListener {
                    override fun onAdLoaded(oid: String) {
                        // The load can finish after the sheet is paused or already filled, so this
                        // guard stops a second ad from being added and keeps the view from being
                        // touched while not resumed.
                        if (isAdded && isResumed && binding.adFrame.childCount == 0) {
                            showSetAsNativeAd()
                        }
                    }
                }
                adLoadListener = listener
                SetAsNativePlacement.addListener(listener)
            }
            SetAsNativePlacement.show()
        }
    }

    /**
     * On success the bundle also carries SUBSEQUENT_PAGE set to SHOW_SET_SUCCESS_DIALOG so the
     * receiver can open the success dialog; on failure only SET_AS_RESULT false is sent.
     */
    private fun onSetCompleted(success: Boolean) {
        val result = bundleOf(SET_AS_RESULT to success)
        if (success) {
            result.putString(SUBSEQUENT_PAGE, SHOW_SET_SUCCESS_DIALOG)
        }
        setFragmentResult(SET_AS_REQUEST, result)
        dismissSafely()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WallpaperSetAsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The listener is dropped before super so that a late load callback cannot reach this
        // fragment after its binding is cleared.
        adLoadListener?.let { SetAsNativePlacement.removeListener(it) }
        adLoadListener = null
        SetAsNativePlacement.preload()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, which covers an ad that loaded while the sheet was in the
        // background.
        addNativeAd()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val isBelowN = Build.VERSION.SDK_INT < Build.VERSION_CODES.N
        val parent = view.parent as View
        // Clears the sheet container's default background so the layout's own background shows
        // through.
        parent.setBackgroundColor(Color.TRANSPARENT)
        wallpaper = arguments?.getParcelable("arguments_args")
        viewModel.title = arguments?.getString(TITLE, "")
        viewModel.currentWallpaper = wallpaper
        // Lock screen wallpapers can't be set separately before Android N
        if (isBelowN) {
            binding.setAsScreenlockTV.visibility = View.GONE
            binding.setAsBothTV.visibility = View.GONE
        }
        binding.setAsWallpaperTV.setOnClickListener(::onSetAsWallpaperClicked)
        binding.setAsScreenlockTV.setOnClickListener(::onSetAsLockClicked)
        binding.setAsBothTV.setOnClickListener(::onSetAsBothClicked)
        viewModel.progressEvent.observe(viewLifecycleOwner, EventObserver {
            binding.progressBar.visibility = View.VISIBLE
            binding.setAsWallpaperTV.visibility = View.INVISIBLE
            // Below N these two buttons are already GONE, and making them INVISIBLE would bring
            // back their empty space.
            if (!isBelowN) {
                binding.setAsScreenlockTV.visibility = View.INVISIBLE
                binding.setAsBothTV.visibility = View.INVISIBLE
            }
        })
        viewModel.resultEvent.observe(viewLifecycleOwner, EventObserver {
            onSetCompleted(it.success)
            binding.progressBar.visibility = View.GONE
        })
    }

    private fun onSetAsBothClicked(v: View) {
        viewModel.setAsWallpaperBoth(requireContext())
    }

    private fun onSetAsWallpaperClicked(v: View) {
        viewModel.setAsWallpaperSystem(requireContext())
    }

    private fun onSetAsLockClicked(v: View) {
        viewModel.setAsWallpaperLock(requireContext())
    }

    private fun showSetAsNativeAd() {
        // The placement is bound to the view lifecycle rather than the fragment's, so it follows
        // the view that holds the frame.
        SetAsNativePlacement.showIn(viewLifecycleOwner.lifecycle, binding.adFrame)
    }

    companion object {
        /**
         * These keys and values are shared with whichever screen reads the result for
         * SET_AS_REQUEST.
         */
        const val TITLE = "title"

        const val SET_AS_REQUEST = "set_as_request"
        const val SET_AS_RESULT = "set_as_result"
        const val SUBSEQUENT_PAGE = "subsequent_page"

        const val SHOW_SET_SUCCESS_DIALOG = "show_set_wallpaper_success"
    }

}
