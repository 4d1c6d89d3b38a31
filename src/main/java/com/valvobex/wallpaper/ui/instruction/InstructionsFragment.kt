/*
 * Shows a bottom-sheet dialog whose title, body and button labels come from navigation arguments,
 * and hands a result back to the screen that opened it. When the view model's resultEvent fires,
 * the sheet closes and the event value is posted as a fragment result under the caller's
 * requestKey. With no body text passed, a default message containing a clickable policy phrase is
 * built.
 */
package com.valvobex.wallpaper.ui.instruction

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valvobex.wallpaper.EventObserver
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.InstructionsFragmentBinding
import extensions.autoCleared
import app.util.SpanUtils

class InstructionsFragment : BottomSheetDialogFragment() {

    private val viewModel by viewModels<InstructionsViewModel>()

    private val args by navArgs<InstructionsFragmentArgs>()

    private var binding by autoCleared<InstructionsFragmentBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding gets the view model and the view's lifecycle owner, so LiveData expressions
        // in the layout update while the view exists.
        binding = InstructionsFragmentBinding.inflate(inflater, container, false).apply {
            viewModel = this@InstructionsFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        viewModel.resultEvent.observe(this, EventObserver {
            activity?.apply {
                // Pops the sheet, then sets the result on the activity's fragment manager. A
                // listener registered there for args.requestKey gets a bundle with RESULT_ACCEPTED
                // mapped to the event value.
                findNavController().popBackStack()
                supportFragmentManager.setFragmentResult(
                    args.requestKey,
                    bundleOf(RESULT_ACCEPTED to it)
                )
            }
        })
        binding.apply {
            titleTV.text = args.title
            contentTV.apply {
                // The also block runs only when args.content is null. So LinkMovementMethod, which
                // makes the span respond to taps, is set only on the built text.
                text = args.content ?: buildContent().also {
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }
            positiveBtn.text = args.positiveText
            negativeBtn.text = args.negativeText
        }
    }

    private fun buildContent(): SpannableStringBuilder {
        val contentMessage = getString(R.string.upload_instruction_content)
        val clickMessage = getString(R.string.service_policy)
        val colorValue =
            ContextCompat.getColor(requireContext().applicationContext, R.color.open_click_url_text_color)
        val url = "https://policy-host.example/terms_of_service.html"
        return SpanUtils.buildClickableText(
            contentMessage,
            clickMessage,
            colorValue,
            url
        )
    }

    companion object {
        const val UPLOAD_INSTRUCTION = "uploadInstruction"
        const val PERMISSION_RATIONAL = "permissionRational"
        /**
         * Bundle key of the value sent with the fragment result.
         */
        const val RESULT_ACCEPTED = "accepted"
    }
}
