/*
 * Shows a modal, frameless loading dialog that cannot be closed by touching outside, by cancelling
 * or by the back key. The message goes through newInstance into a static field rather than
 * fragment arguments. It is read in onViewCreated, so the dialog shows whichever message was set
 * last before its view is created.
 */
package com.valvobex.wallpaper.ui.dialog

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.LoadingFragmentBinding
import extensions.autoCleared

class LoadingDialog : DialogFragment() {

    companion object {

        /**
         * Every instance shares this field. An empty value keeps the layout's default message.
         */
        private var content: CharSequence = ""

        fun newInstance(msg: CharSequence): LoadingDialog {
            val ld = LoadingDialog()
            content = msg
            return ld
        }
    }

    private var binding: LoadingFragmentBinding by autoCleared()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog with it.
        setStyle(STYLE_NO_FRAME, R.style.MyDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        // Consume the back key so the loading dialog cannot be closed
        dialog.setOnKeyListener { _, keyCode, _ ->
            keyCode == KeyEvent.KEYCODE_BACK
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LoadingFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The width uses the full system display, so a screen 1080 px wide gives a dialog 810 px
        // wide.
        var width: Int = (Resources.getSystem().displayMetrics.widthPixels * 0.75f).toInt()
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (content.isNotEmpty()) {
            binding.messageTV.text = content
        }
    }

}
