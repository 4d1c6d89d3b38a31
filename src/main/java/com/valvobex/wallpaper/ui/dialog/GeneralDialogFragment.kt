/*
 * Shows a centered, frameless dialog whose text, colors, sizes, backgrounds and button callbacks
 * all come from static companion fields. A caller chains the onWith* and listener setters on the
 * companion, then shows a new instance. onViewCreated copies every non-default value onto the
 * views, and each button runs its stored lambda, dismissing the dialog only when the lambda
 * returns true. onStart applies the cancel flags and hooks the dismiss listener. The fields keep
 * their values across instances until overwritten, and -1 or an empty text means the layout
 * default is kept.
 */
package com.valvobex.wallpaper.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.DialogFragmentGeneralBinding
import extensions.AdEvents

/**
 * 通用弹窗
 */
class GeneralDialogFragment : DialogFragment() {

    private var binding: DialogFragmentGeneralBinding by AdEvents.autoCleared(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME drops the dialog frame around the content; it must be set in onCreate,
        // before the dialog exists.
        setStyle(STYLE_NO_FRAME, R.style.CenterDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // requestFeature must run before the content view is added.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        binding = DialogFragmentGeneralBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The order matters: setCanceledOnTouchOutside(true) also makes the dialog cancelable, so
        // onCancelable(false).onCanceledOnTouchOutside(true) still lets a touch outside close it.
        dialog?.run {
            setCancelable(cancelable)
            setCanceledOnTouchOutside(canceledOnTouchOutside)
            // It replaces the fragment's own listener, so it also removes the fragment.
            setOnDismissListener { dismissListener?.invoke(); onDismiss(it) }
            // Cancelling still dismisses the dialog, so the dismiss listener above runs for back
            // press and outside touch too.
            setOnCancelListener { }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are styled before the click handlers are attached.
        syncGeneralViewSettings()
        binding.tvGeneralNegative.setOnClickListener(::onNegativeClick)
        binding.tvGeneralPositive.setOnClickListener(::onPositiveClick)
    }

    private fun syncGeneralViewSettings() {
        // A drawable resource for the root background, skipped when it is -1.
        if (bgGeneralResId != -1) {
            binding.rlRootView.setBackgroundResource(bgGeneralResId)
        }

        val context = requireContext()
        val tvGeneralText = binding.tvGeneralText
        // Empty text keeps the text from the layout.
        if (content.isNotEmpty()) tvGeneralText.text = content
        if (contentColor != -1) {
            tvGeneralText.setTextColor(ContextCompat.getColor(context, contentColor))
        }
        // The textSize setter treats the number as sp.
        if (contentSize != -1) tvGeneralText.textSize = contentSize.toFloat()

        val tvGeneralNegative = binding.tvGeneralNegative
        if (negative.isNotEmpty()) tvGeneralNegative.text = negative
        if (negativeColor != -1) {
            tvGeneralNegative.setTextColor(ContextCompat.getColor(context, negativeColor))
        }
        if (negativeSize != -1) tvGeneralNegative.textSize = negativeSize.toFloat()
        if (negativeBgResId != -1) tvGeneralNegative.setBackgroundResource(negativeBgResId)

        val tvGeneralPositive = binding.tvGeneralPositive
        if (positive.isNotEmpty()) tvGeneralPositive.text = positive
        if (positiveColor != -1) {
            tvGeneralPositive.setTextColor(ContextCompat.getColor(context, positiveColor))
        }
        if (positiveSize != -1) tvGeneralPositive.textSize = positiveSize.toFloat()
        if (positiveBgResId != -1) tvGeneralPositive.setBackgroundResource(positiveBgResId)
    }

    private fun dismissFragment() = AdEvents.dismissFragment(this)

    /**
     * No lambda, or one that returns false, keeps the dialog open.
     */
    private fun onPositiveClick(view: View) {
        if (positiveClick?.invoke() == true) dismissFragment()
    }

    private fun onNegativeClick(view: View) {
        if (negativeClick?.invoke() == true) dismissFragment()
    }

    companion object {

        /**
         * Private, so it can only be set through onDismissListener.
         */
        private var dismissListener: (() -> Unit)? = null
        @JvmField
        var cancelable: Boolean = true
        @JvmField
        var canceledOnTouchOutside: Boolean = false

        private var width = -1
        private var height = -1

        @DrawableRes
        private var bgGeneralResId = -1
        @JvmField
        var content: CharSequence = ""

        @ColorRes
        private var contentColor = -1
        private var contentSize = -1

        @JvmField
        var positiveClick: (() -> Boolean)? = null
        @JvmField
        var positive: CharSequence = ""

        @ColorRes
        private var positiveColor = -1
        private var positiveSize = -1

        @DrawableRes
        private var positiveBgResId = -1
        @JvmField
        var negativeClick: (() -> Boolean)? = null
        @JvmField
        var negative: CharSequence = ""

        @ColorRes
        private var negativeColor = -1
        private var negativeSize = -1

        @DrawableRes
        private var negativeBgResId = -1

        fun onCancelable(_cancelable: Boolean): Companion {
            cancelable = _cancelable
            return this
        }

        fun onDismissListener(_dismissListener: (() -> Unit)?): Companion {
            dismissListener = _dismissListener
            return this
        }

        fun onCanceledOnTouchOutside(_canceledOnTouchOutside: Boolean): Companion {
            canceledOnTouchOutside = _canceledOnTouchOutside
            return this
        }

        fun onPositiveClick(_positiveClick: (() -> Boolean)?): Companion {
            positiveClick = _positiveClick
            return this
        }

        fun onNegativeClick(_negativeClick: (() -> Boolean)?): Companion {
            negativeClick = _negativeClick
            return this
        }

        /**
         * Omitted parameters reset their fields to the defaults, e.g. onWithGeneral(generalText =
         * "Hi") also sets bgGeneralResId, contentColor and contentSize back to -1.
         */
        fun onWithGeneral(
            @DrawableRes generalResId: Int = -1,
            generalText: CharSequence = "",
            @ColorRes generalTextColor: Int = -1,
            generalTextSize: Int = -1,
        ): Companion {
            bgGeneralResId = generalResId
            content = generalText
            contentColor = generalTextColor
            contentSize = generalTextSize
            return this
        }

        /**
         * Text is required; omitted style parameters reset to -1, which keeps the layout's style
         * for that button.
         */
        fun onWithNegative(
            generalNegative: CharSequence,
            @DrawableRes generalNegativeResId: Int = -1,
            @ColorRes generalNegativeTextColor: Int = -1,
            generalNegativeTextSize: Int = -1,
        ): Companion {
            negative = generalNegative
            negativeBgResId = generalNegativeResId
            negativeColor = generalNegativeTextColor
            negativeSize = generalNegativeTextSize
            return this
        }

        /**
         * Same reset rule as onWithNegative, for the positive button.
         */
        fun onWithPositive(
            generalPositive: CharSequence,
            @DrawableRes generalPositiveResId: Int = -1,
            @ColorRes generalPositiveTextColor: Int = -1,
            generalPositiveTextSize: Int = -1,
        ): Companion {
            positive = generalPositive
            positiveBgResId = generalPositiveResId
            positiveColor = generalPositiveTextColor
            positiveSize = generalPositiveTextSize
            return this
        }

    }
}
