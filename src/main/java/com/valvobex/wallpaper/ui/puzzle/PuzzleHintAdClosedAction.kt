/*
 * Callback that reports the hint ad's close result to the activity, then ends the hint-ad wait.
 */
package com.valvobex.wallpaper.ui.puzzle

class PuzzleHintAdClosedAction(
    val activity: PuzzleActivity,
    val errorCode: Int,
    val isRewarded: Boolean
) : () -> Unit {
    override fun invoke() {
        activity.onHandleHintAdClosed(errorCode, isRewarded)
        activity.viewModel.closeWaitHintAd()

    }
}
