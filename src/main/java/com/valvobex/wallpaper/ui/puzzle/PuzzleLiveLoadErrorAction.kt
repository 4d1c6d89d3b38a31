/*
 * Callback that forwards a live-ad load error code to the activity.
 */
package com.valvobex.wallpaper.ui.puzzle

class PuzzleLiveLoadErrorAction(val activity: PuzzleActivity, val errorCode: Int) :
    () -> Unit {
    override fun invoke() {
        activity.onHandleLiveLoadError(errorCode)
    }
}
