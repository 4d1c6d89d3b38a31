/*
 * Shows a bottom-sheet privacy dialog that cannot be closed by cancel, by an outside touch or by
 * the back key, and whose text carries a clickable policy link. The binding receives
 * PrivacyPolicyViewModel, and the user's choice comes back through its resultEvent. A decline
 * inside the EU finishes the host activity. Any other outcome stores the accepted flag, dismisses
 * the sheet and passes the choice to the parent under REQUEST_PRIVACY_POLICY. Showing the dialog
 * and pressing keys are logged as privacy_pop analytics events.
 */
package com.valvobex.wallpaper.ui.privacy

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.util.SpUtils
import app.util.SpanUtils
import app.wallpaper.model.AppHelper
import extensions.autoCleared
import extensions.dismissSafely
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valvobex.wallpaper.EventObserver
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.databinding.PrivacyDialogBinding
import app.report.AnalyticsLogger

class PrivacyDialogFragment : BottomSheetDialogFragment() {

    private val viewModel by viewModels<PrivacyPolicyViewModel>()
    private var binding: PrivacyDialogBinding by autoCleared(this)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Non-cancelable together with the key listener below, so the dialog only leaves through
        // resultEvent.
        dialog.setCancelable(false)
        dialog.setOnKeyListener(::onBackKeyPressed)
        dialog.setOnShowListener(::onDialogShown)
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = PrivacyDialogBinding.inflate(layoutInflater).also {
            // Lets LiveData expressions in the layout update while this fragment is alive.
            it.lifecycleOwner = this
            it.viewModel = viewModel
        }
        this.binding = binding

        binding.contentTV.apply {
            text = buildContent(binding.root.context)
            // Without LinkMovementMethod the clickable span in the text would not react to taps.
            movementMethod = LinkMovementMethod.getInstance()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)

        viewModel.resultEvent.observe(this, EventObserver {
            // Only a decline made inside the EU closes the activity; a decline outside the EU
            // falls through to the steps below.
            if (!it && AppHelper.isInEu(requireContext())) {
                requireActivity().finish()
                return@EventObserver
            }
            SpUtils.putBoolean("privacy_policy_accepted", true)
            dismissSafely()
            // The bundle carries the raw choice, so the parent can tell acceptance from a decline
            // made outside the EU.
            setFragmentResult(
                REQUEST_PRIVACY_POLICY,
                bundleOf(RESULT_ACCEPTED to it)
            )
        })
    }

    /**
     * Formats the content string with the app name, then turns the privacy_policy text within it
     * into a coloured clickable link to the policy page.
     */
    private fun buildContent(context: Context): SpannableStringBuilder {
        val content = getString(
            R.string.privacy_policy_content,
            getString(com.alex.max.R.string.app_name)
        )
        val urlText = context.getString(R.string.privacy_policy)
        return SpanUtils.buildClickableText(
            content,
            urlText,
            ContextCompat.getColor(context, R.color.open_click_url_text_color),
            "https://app.example/privacy_policy.html"
        )
    }

    /**
     * The dialog callbacks live here and get their context from WallpaperApplication, so they do
     * not touch the fragment instance.
     */
    companion object {
        const val REQUEST_PRIVACY_POLICY = "privacyPolicy"

        const val RESULT_ACCEPTED = "accepted"

        private fun onDialogShown(di: DialogInterface) {
            logPopShow()
        }

        private fun onBackKeyPressed(di: DialogInterface, i: Int, event: KeyEvent): Boolean {
            logBackClick()
            // logBackClick runs for every key event the listener receives, not only for back.
            // Returning true for the back key consumes it, so back never closes the dialog.
            return i == KeyEvent.KEYCODE_BACK
        }

        private fun logPopShow() {
            val bundle = Bundle()
            // The "eu" parameter is "0" when AppHelper.isInEu is true and "1" otherwise. The same
            // mapping is used in every privacy_pop event.
            bundle.putString("eu", if (AppHelper.isInEu(WallpaperApplication.getContext())) "0" else "1")
            AnalyticsLogger.logEvent(
                "privacy_pop",
                "pop_show",
                bundle
            )
        }

        private fun logBackClick() {
            val bundle = Bundle()
            bundle.putString("eu", if (AppHelper.isInEu(WallpaperApplication.getContext())) "0" else "1")
            AnalyticsLogger.logEvent(
                "privacy_pop",
                "back_click",
                bundle
            )
        }
    }
}
