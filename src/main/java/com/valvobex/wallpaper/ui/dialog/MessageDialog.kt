/*
 * Shows a bottom-sheet message with one confirm control, configured entirely through static
 * companion fields set before the view is created. It displays the content and an optional
 * drawable above the text. Tapping the control closes the sheet only when positiveClick returns
 * true. On dismiss, dismissListener runs before the fragment's own dismissal.
 */
package com.valvobex.wallpaper.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.valvobex.wallpaper.databinding.MessageFragmentBinding
import extensions.autoCleared
import extensions.dismissSafely

class MessageDialog : BottomSheetDialogFragment() {

    private var binding: MessageFragmentBinding by autoCleared()

    companion object {
        var content: CharSequence = ""

        @DrawableRes
        var topDrawable: Int = -1

        var positiveClick: (() -> Boolean)? = null

        var dismissListener: (() -> Unit)? = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MessageFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.parent as View).setBackgroundColor(Color.TRANSPARENT)
        dialog?.setOnDismissListener {
            dismissListener?.invoke()
            // This listener replaces the fragment's own, so the fragment is removed from here.
            onDismiss(it)
        }
        binding.messageTV.run {
            if (content.isNotEmpty()) {
                text = content
            }
            if (topDrawable != -1) {
                setCompoundDrawablesWithIntrinsicBounds(0, topDrawable, 0, 0)
            }
        }
        binding.okTV.setOnClickListener {
            // A missing callback compares unequal to true, so tapping does nothing.
            if (positiveClick?.invoke() == true) {
                dismissSafely()
            }
        }
    }

}
