/*
 * Hides the test fragment's mystery view, then tells the shared view model the mystery animation
 * ended.
 */
package com.valvobex.wallpaper.ui.detail.child

import extensions.gone

class VideoDetailTestMysteryAnimEnd(private val fragment: VideoDetailTestFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.binding.mysteryView.gone()
        fragment.sharedViewModel.onMysteryAnimEndEvent()
    }
}
