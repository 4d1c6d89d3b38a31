/*
 * Hides the photo fragment's mystery view, then tells the shared view model the mystery animation
 * ended.
 */
package com.valvobex.wallpaper.ui.detail.child

import extensions.gone

class PhotoDetailMysteryAnimEnd(private val fragment: PhotoDetailFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.binding.mysteryView.gone()
        fragment.sharedViewModel.onMysteryAnimEndEvent()
    }
}
