/*
 * Hides the fragment's mystery view, then tells the shared view model the mystery animation ended.
 */
package com.valvobex.wallpaper.ui.detail

import extensions.hide

class AnimDetailMysteryEndAction(private val fragment: AnimDetailTestFragment) : () -> Unit {

    override fun invoke() {
        fragment.binding.mysteryView.hide()
        fragment.sharedViewModel.onMysteryAnimEndEvent()
    }
}
