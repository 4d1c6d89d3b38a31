package com.valvobex.wallpaper.ui.base

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R

/**
 * A dialog fragment over the whole screen with a see-through window (style
 * TransparentFullscreenDialog). A subclass may set its own style after super.onCreate.
 */
open class TransparentFullscreenDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_FRAME, R.style.TransparentFullscreenDialog)
    }
}
