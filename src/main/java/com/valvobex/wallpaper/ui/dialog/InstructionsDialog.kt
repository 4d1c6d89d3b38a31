/*
 * Shows a bottom-sheet dialog whose texts and callbacks are read from shared companion state,
 * which callers set before the dialog is shown. The setters return the companion, so the calls can
 * be chained. When the view is created, the dialog installs a dismiss listener, copies each
 * non-empty text onto its view and wires both buttons. A button closes the dialog only if its
 * callback returns true. Dismissing clears the callbacks but leaves the texts set for the next
 * instance.
 */
package com.valvobex.wallpaper.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valvobex.wallpaper.databinding.DialogInstructionsBinding
import extensions.autoCleared
import extensions.dismissSafely
import app.util.SpanUtils

class InstructionsDialog : BottomSheetDialogFragment() {

    private var binding: DialogInstructionsBinding by autoCleared()

    /**
     * Every instance shares these fields, and onViewCreated reads them, so they must be set before
     * the dialog's view is created.
     */
    companion object {
        var title: CharSequence = ""
        var content: CharSequence = ""
        var negative: CharSequence = ""
        var positive: CharSequence = ""

        // A callback returns true to let the dialog dismiss itself; false keeps it open.
        var positiveClick: (() -> Boolean)? = null
        var negativeClick: (() -> Boolean)? = null

        var dismissListener: (() -> Unit)? = null

        // Returning the companion lets calls chain, as in
        // setTitle(a).setContent(b).setNegativeText(c).
        fun setTitle(text: CharSequence): Companion {
            title = text
            return this
        }

        fun setContent(text: CharSequence): Companion {
            content = text
            return this
        }

        fun setNegativeText(text: CharSequence): Companion {
            negative = text
            return this
        }

        fun setPositiveText(text: CharSequence): Companion {
            positive = text
            return this
        }

        fun setNegativeClick(click: (() -> Boolean)): Companion {
            negativeClick = click
            return this
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DialogInstructionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        dialog?.setOnDismissListener {
            dismissListener?.invoke()
            // The callbacks belong to this dialog only, so a later one does not run them.
            positiveClick = null
            negativeClick = null
            dismissListener = null
            // This listener replaces the fragment's own, so the fragment is removed from here.
            onDismiss(it)
        }
        syncViewSettings()
        binding.negativeBtn.setOnClickListener {
            // Comparing with true treats a missing callback like false, so the button does nothing
            // until a callback is set and returns true.
            if (negativeClick?.invoke() == true) {
                dismissSafely()
            }
        }
        binding.positiveBtn.setOnClickListener {
            if (positiveClick?.invoke() == true) {
                dismissSafely()
            }
        }
    }


    private fun syncViewSettings() {
        // An empty text leaves whatever the layout already shows.
        if (title.isNotEmpty()) {
            binding.titleTV.text = title
        }
        if (content.isNotEmpty()) {
            binding.contentTV.text = content
        } else {
            binding.contentTV.run {
                movementMethod = LinkMovementMethod.getInstance()
                text = buildContent()
            }
        }
        if (negative.isNotEmpty()) {
            binding.negativeBtn.text = negative
        }
        if (positive.isNotEmpty()) {
            binding.positiveBtn.text = positive
        }
    }

    private fun buildContent(): SpannableStringBuilder {
        // Hands SpanUtils the instruction string, the service policy string, a link colour
        // resolved through the application context and a terms-of-service address.
        return SpanUtils.buildClickableText(
            getString(R.string.upload_instruction_content), getString(R.string.service_policy),
            ContextCompat.getColor(requireContext().applicationContext,R.color.open_click_url_text_color),
            "https://legal.example/terms_of_service.html"
        )
    }

}
