/*
 * Shows a one-message alert built on SmallDialog, with an optional confirm button. show() packs
 * the message and button text into arguments, logs a layout event, attaches the listener and shows
 * the fragment. Later onCreateDialog reads those arguments, inflates dialog_alert and wires the
 * button, and onStart then sets the window width. The listener is kept only in a field, not in the
 * arguments, so a fragment the system recreates has none, and the button then only dismisses.
 */
package com.valvobex.wallpaper.icon.ui.dialog

import app.wallpaper.model.AppHelper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import android.os.Bundle
import android.app.Dialog
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.icon.ui.fragment.AllowingStateLossDialogFragment
import java.lang.ref.WeakReference
import widget.SmallDialog

class AlertDialogFragment : AllowingStateLossDialogFragment() {

    private var mOnButtonClickListener: OnButtonClickListener? = null

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        val dialog = dialog
        if (dialog != null) {
            // Keeps the window's current height and sets only the width; for example a screen 1080
            // px wide gives 1080 × 0.88 = 950.4, truncated to 950 px.
            val dialogItemWidth = dialog.window?.attributes?.height
            dialogItemWidth?.let {
                // The dialog takes 88% of the screen width.
                val width = (dm.widthPixels.toDouble() * 0.88).toInt()
                dialog.window?.setLayout(width, it)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // show() always sets arguments, so this only trips if the fragment is created some other
        // way.
        val arguments = arguments ?: throw IllegalArgumentException("title, message, negativeText and positiveText not set")
        // Bundle.getString returns the default both for a missing key and for a stored null, so a
        // null positiveText from show() reads back as "" and the button is hidden below.
        val message = arguments.getString(ARG_MESSAGE, "")
        val positiveText = arguments.getString(ARG_POSITIVE_TEXT, "")
        val activity = activity ?: error("activity is null")
        val smallDialog = SmallDialog(activity).apply {
            // The dialog holds this fragment only through a weak reference, so it does not keep
            // the fragment alive.
            fragmentRef = WeakReference(this@AlertDialogFragment)
        }
        val contentView = createView()
        smallDialog.setContentView(contentView)
        val tvMessage = contentView.findViewById<TextView>(R.id.tvMessage)
        val btnOk = contentView.findViewById<TextView>(R.id.btnOk)
        tvMessage.text = message
        // With no button text the button is hidden and gets no click handler.
        if (!TextUtils.isEmpty(positiveText)) {
            btnOk.text = positiveText
            btnOk.setOnClickListener {
                onPositiveClick()
                // The listener runs before dismiss, so it still sees the dialog showing.
                smallDialog.dismiss()
            }
        } else {
            btnOk.visibility = View.GONE
        }
        return smallDialog
    }

    private fun createView(): View {
        return View.inflate(context, R.layout.dialog_alert, null)
    }

    private fun onPositiveClick() {
        mOnButtonClickListener?.onClick()
    }

    fun setOnButtonClickListener(mOnButtonClickListener: OnButtonClickListener?) {
        this.mOnButtonClickListener = mOnButtonClickListener
    }

    companion object {
        private const val ARG_MESSAGE = "message"
        private const val ARG_POSITIVE_TEXT = "positive_text"

        @JvmStatic
        fun show(
            message: String,
            positiveText: String?,
            listener: OnButtonClickListener?,
            fm: FragmentManager,
            tag: String
        ): AlertDialogFragment {
            val fragment = AlertDialogFragment()
            val arguments = Bundle().apply {
                putString(ARG_MESSAGE, message)
                putString(ARG_POSITIVE_TEXT, positiveText)
            }
            fragment.arguments = arguments
            // This is logged on every show() call, before the fragment is shown.
            AppHelper.logLayoutEvent("icon_detail_permissions", "show")
            fragment.setOnButtonClickListener(listener)
            fragment.showAllowingStateLoss(fm, tag)
            return fragment
        }
    }

    /**
     * A listener must override onClick, because the base version throws NullPointerException and
     * is called on every button tap while a listener is set.
     */
    open class OnButtonClickListener {
        open fun onClick() {
            throw NullPointerException()
        }
    }
}
