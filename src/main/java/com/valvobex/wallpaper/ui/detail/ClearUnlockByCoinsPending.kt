/*
 * Invoking it calls clearUnlockByCoinsPending on the activity's view model.
 */
package com.valvobex.wallpaper.ui.detail

class ClearUnlockByCoinsPending(private val activity: WallpaperDetailActivity) : () -> Unit by {
    activity.viewModel.clearUnlockByCoinsPending()
}
