/*
 * Callback that reports the live ad's close result to the activity, then ends the live-ad wait.
 */
package com.valvobex.wallpaper.ui.puzzle

class PuzzleLiveClosedAction(
    val activity: PuzzleActivity,
    val errorCode: Int,
    val isRewarded: Boolean
) : () -> Unit {
    override fun invoke() {
        activity.onHandleLiveClosed(errorCode, isRewarded)
        activity.viewModel.closeWaitLiveAd()
    }
}
