/*
 * Pops the dialog fragment's navigation back stack, doing nothing once the fragment is no longer
 * added.
 */
package com.valvobex.wallpaper.ui.coins

import androidx.navigation.fragment.findNavController

class ContinuousCheckInPopBackRunnable(@JvmField val fragment: ContinuousCheckInDialogFragment) : Runnable {
    override fun run() {
        if (!fragment.isAdded)
            return
        fragment.findNavController().popBackStack()
    }
}
