package com.valvobex.wallpaper.ui.detail

/**
 * Ends the coin count-up of a mystery unlock: the coin balance badge and the dimmed overlay go
 * away again.
 */
internal class DismissCoinLayoutAction(private val activity: WallpaperDetailActivity) : () -> Unit {
    override fun invoke() {
        activity.unLockByCoinPending(false)
    }
}
