/*
 * Adapts a fragment into a Bundle supplier that returns its arguments, throwing
 * IllegalStateException when none were set.
 */
package com.valvobex.wallpaper.ui.wpdialog

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment) : (() -> Bundle) {

    override operator fun invoke(): Bundle {
        return fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
