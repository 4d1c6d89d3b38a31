/*
 * Marks a mystery unlock as successful in the view model and then refreshes the activity's view of
 * the current wallpaper.
 */
package com.valvobex.wallpaper.ui.detail

internal class MysteryUnlockAction(private val activity: WallpaperDetailActivity) : () -> Unit {

    override fun invoke() {
        activity.viewModel.tryMysteryUnLockSuccess()
        // Runs after the view model update so the refreshed view reads the new state.
        activity.checkCurrentWallpaperViewState()
    }
}
