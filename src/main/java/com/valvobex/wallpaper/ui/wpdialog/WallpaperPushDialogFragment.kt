/*
 * Shows a frameless, non-cancelable dialog that previews the wallpaper passed in the arguments
 * under "wallpaper". It reports the user's choice to the host through the fragment result API.
 * onViewCreated adjusts the dialog window, reads the wallpaper, builds the view in initView and
 * then logs a show event. The apply and close buttons each post a result under REQUEST_PUSH_CODE
 * and then call closeDialog, and the apply button pulses for as long as the lifecycle observer
 * runs its animation.
 */
package com.valvobex.wallpaper.ui.wpdialog

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.alex.max.R
import com.valvobex.util.LifecycleAnimator
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.DialogPushWallpaperBinding
import extensions.autoCleared
import extensions.closeDialog
import com.valvobex.wallpaper.ui.base.SecureDialogFragment
import app.ext.toBundle
import app.report.AnalyticsLogger
import app.util.ScreenUtils
import app.util.StatusBarUtils

class WallpaperPushDialogFragment : SecureDialogFragment() {

    companion object {

        /**
         * The host listens on this key. Each result bundle maps RESULT_PUSH_CODE to either
         * RESULT_TO_WALLPAPER_DETAILS or CLOSE_PUSH_DIALOG.
         */
        const val REQUEST_PUSH_CODE = "request_push_code"
        const val RESULT_PUSH_CODE = "result_push_code"
        const val RESULT_TO_WALLPAPER_DETAILS = "to_wallpaper_detail"
        const val CLOSE_PUSH_DIALOG = "close_push_dialog"
    }

    /**
     * Assigned in onCreateView. initView and createCtaAnim read it, so they must run only after
     * inflation.
     */
    private var binding by autoCleared<DialogPushWallpaperBinding>()

    /**
     * Null when the arguments hold no parcelable under "wallpaper". The preview is then skipped,
     * the title is empty and the author falls back to the app name.
     */
    private var wallpaper: Wallpaper? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R.style.TransparentFullscreenDialog)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogPushWallpaperBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped when no dialog is attached.
        dialog?.apply {
            // With both flags off, back presses and outside taps don't dismiss the dialog, so the
            // two buttons in initView are the exits this class offers.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            window?.let{
                StatusBarUtils.setStatusBarColor(it, Color.TRANSPARENT)
                it.attributes.windowAnimations = com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R.style.CenterDialogAnimationStyle
            }
        }

        // Must be read before initView, which uses it for the preview and the texts.
        wallpaper = arguments?.getParcelable("wallpaper")
        initView()
        initObserves()


        // Without a wallpaper, the event is logged with Bundle.EMPTY.
        AnalyticsLogger.logEvent("push_dialog", "show", wallpaper?.let { it.toBundle("push_dialog", null) } ?: Bundle.EMPTY)
    }

    private fun initView() {
        binding.radioView.ratio = ScreenUtils.getScreenRatio(requireContext())
        wallpaper?.let {
            binding.previewView.initPreviewLayout(lifecycle, it)
        }

        // Empty when the wallpaper, its section item or the title is null.
        val title = wallpaper?.sectionItem?.title.orEmpty()
        binding.tvTitle.text = title

        val authorName = this.wallpaper?.author?.name ?: getString(R.string.app_name)
        val watermark = getString(com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R.string.watermark_author, authorName)
        binding.tvAuthor.text = watermark

        binding.tvApply.setOnClickListener {
            openWallpaperDetails()
        }

        binding.ivClose.setOnClickListener {
            setFragmentResult(
                REQUEST_PUSH_CODE,
                bundleOf(RESULT_PUSH_CODE to CLOSE_PUSH_DIALOG)
            )
            closeDialog(this)
        }
        // The animation is handed to a lifecycle observer instead of being started here.
        // createCtaAnim reads binding, so this must stay after inflation.
        lifecycle.addObserver(
            LifecycleAnimator(
                createCtaAnim(),
            )
        )
    }

    private fun initObserves() {

    }

    /**
     * The result is set before closing, in the same order as the close button.
     */
    private fun openWallpaperDetails() {
        setFragmentResult(
            REQUEST_PUSH_CODE,
            bundleOf(RESULT_PUSH_CODE to RESULT_TO_WALLPAPER_DETAILS)
        )
        closeDialog(this)
    }

    /**
     * Scales the apply button 1 → 0.9 → 1 on both axes and repeats indefinitely (repeatCount -1).
     * The 1300 ms duration set on the AnimatorSet applies to both children. With linear
     * interpolation over evenly spaced values, each cycle spends 650 ms shrinking and 650 ms
     * growing back.
     */
    private fun createCtaAnim(): AnimatorSet {
        return AnimatorSet().apply {
            val tv = binding.tvApply
            val scaleX = ObjectAnimator.ofFloat(tv, "scaleX", 1f, 0.9f, 1f).apply {
                repeatCount = -1
            }

            val scaleY = ObjectAnimator.ofFloat(tv, "scaleY", 1f, 0.9f, 1f).apply {
                repeatCount = -1
            }

            playTogether(scaleX, scaleY)
            duration = 1300
            interpolator = LinearInterpolator()
        }
    }


}
