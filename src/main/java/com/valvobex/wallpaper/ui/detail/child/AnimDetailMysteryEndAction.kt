/*
 * Callback that hides the Anim detail fragment's mystery overlay with gone(), then notifies the
 * shared view model.
 */
package com.valvobex.wallpaper.ui.detail.child

import extensions.gone

internal class AnimDetailMysteryEndAction(private val fragment: AnimDetailFragment): Function0<Unit> {
    override fun invoke() {
        fragment.binding.mysteryView.gone()
        fragment.sharedViewModel.onMysteryAnimEndEvent()
    }
}
