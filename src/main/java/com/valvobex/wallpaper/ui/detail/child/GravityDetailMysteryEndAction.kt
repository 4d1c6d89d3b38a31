/*
 * Callback that collapses the Gravity detail fragment's mystery overlay, then reports the
 * animation end to the shared view model.
 */
package com.valvobex.wallpaper.ui.detail.child

import extensions.gone

internal class GravityDetailMysteryEndAction(private val fragment: GravityDetailFragment): Function0<Unit> {
    override fun invoke() {
        fragment.binding.mysteryView.gone()
        fragment.sharedViewModel.onMysteryAnimEndEvent()
    }
}
