/*
 * Runs a bottom-sheet download flow. Tapping the button starts the ViewModel's download and shows
 * the progress group. The observer then fills the bar, and at 100 it turns the button into a
 * set-wallpaper button whose next tap closes the sheet. When a download was started, closing posts
 * a result on DOWNLOAD_REQUEST: dismiss() adds DOWNLOAD_NEXT and cancelling does not. A native ad
 * is attached on each resume and destroyed with the fragment.
 */
package com.valvobex.wallpaper.ui.setas

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.WallpaperDownloadFragmentBinding
import com.valvobex.wallpaper.ui.base.FullPeekHeightBottomSheetDialogFragment
import ads.AdAvailability
import extensions.autoCleared
import com.valvobex.wallpaper.getViewModelFactory
import listeners.AdLoadListener
import ad.placements.DownloadNativePlacement
import app.report.AnalyticsLogger

class WallpaperDownloadFragment : FullPeekHeightBottomSheetDialogFragment() {

    /**
     * Assigned in onCreateView, so every other binding access here runs after that.
     */
    private var binding: WallpaperDownloadFragmentBinding by autoCleared()

    private val viewModel by viewModels<WallpaperDownloadViewModel> { getViewModelFactory() }

    /**
     * Set on the first download tap and survives recreation through the saved state. Only then do
     * dismiss and cancel post a result.
     */
    private var isClick: Boolean = false

    /**
     * Called on every onResume. The childCount check stops a later resume from adding a second ad
     * view. If the ad is not loaded yet, the listener is registered before loadAd starts, and the
     * loading label hides on failure or when the ad is shown.
     */
    private fun addNativeAd() {
        if (AdAvailability.isBlocked()) return
        if (binding.adLayout.childCount > 0) return
        if (DownloadNativePlacement.isLoaded()) {
            showDownloadNativeAd()
        } else {
            DownloadNativePlacement.setAdListener(object : AdLoadListener() {
                override fun onAdFailedToLoad(oid: String, errorMsg: String) {
                    super.onAdFailedToLoad(oid, errorMsg)
                    binding.tvAdLoading.isVisible = false
                }

                override fun onAdLoaded(oid: String) {
                    // Only show the ad if the fragment is still on screen when loading finishes
                    if (isAdded && isResumed) {
                        showDownloadNativeAd()
                    }
                }
            })
            DownloadNativePlacement.loadAd()
        }
    }

    private fun showDownloadNativeAd() {
        binding.tvAdLoading.isVisible = false
        DownloadNativePlacement.showAd(viewLifecycleOwner.lifecycle, binding.adLayout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to the field's current value when there is no saved state.
        isClick = savedInstanceState?.getBoolean(KEY_IS_CLICK) ?: isClick
        // Makes the sheet's container transparent. Any failure, such as a missing parent, is
        // swallowed.
        try {
            (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        } catch (_: Exception) {
        }
        binding.tvDownload.text = getString(R.string.wallpaper_download)
        binding.tvDownload.setOnClickListener {
            // The label acts as the button's state. The download text starts a download, and any
            // other text, such as the set-wallpaper label after completion, closes the sheet.
            if (binding.tvDownload.text == getString(R.string.wallpaper_download)) {
                isClick = true
                AnalyticsLogger.logEvent("w_detail", "download", null)
                viewModel.downloadWallpaper()
                binding.isProgressGroupVisible = true
                binding.tvDownload.isInvisible = true
            } else {
                dismiss()
            }
        }
        viewModel.downloadingProgress.observe(this) {
            // Values outside 0..100 leave the bar and the percent text unchanged.
            if (it in 0..100) {
                binding.downloadProgress = it
                binding.downloadPercent = "$it%"
            }
            // Hides the progress and brings the button back with the set-wallpaper label, so the
            // click handler above now dismisses.
            if (it == 100) {
                binding.isProgressGroupVisible = false
                binding.tvDownload.background =
                    requireContext().getDrawable(R.drawable.bg_wallpaper_detail)
                binding.tvDownload.text = requireContext().getText(R.string.set_wallpaper_text)
                binding.tvDownload.isVisible = true
            }
        }

    }

    /**
     * The result goes out before the dialog closes, and only if a download was started.
     */
    override fun dismiss() {
        if (isClick) {
            downloadSuccessNext()
        }
        super.dismiss()
    }

    /**
     * The cancel path, such as back or a touch outside, posts the result without DOWNLOAD_NEXT.
     */
    override fun onCancel(dialog: DialogInterface) {
        if (isClick) {
            downloadSuccess()
        }
        super.onCancel(dialog)
    }

    override fun onResume() {
        super.onResume()
        addNativeAd()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_IS_CLICK, isClick)
    }


    fun downloadSuccess() {
        setFragmentResult(DOWNLOAD_REQUEST, bundleOf(DOWNLOAD_RESULT to true))
    }

    /**
     * The two result bundles differ only in DOWNLOAD_NEXT.
     */
    fun downloadSuccessNext() {
        val bundle = bundleOf(DOWNLOAD_RESULT to true)
        bundle.putBoolean(DOWNLOAD_NEXT, true)
        setFragmentResult(DOWNLOAD_REQUEST, bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = WallpaperDownloadFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Releases the placement's ad only when the fragment is destroyed, not when just its view is.
     */
    override fun onDestroy() {
        DownloadNativePlacement.destroy()
        super.onDestroy()
    }


    /**
     * The first three are keys for the posted result. KEY_IS_CLICK is used only for saved state.
     */
    companion object {
        const val DOWNLOAD_REQUEST = "download_request"
        const val DOWNLOAD_RESULT = "download_result"
        const val DOWNLOAD_NEXT = "download_next"
        private const val KEY_IS_CLICK = "is_click"
    }
}
