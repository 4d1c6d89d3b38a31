/*
 * Callback that tries to launch the hint placement ad; on success it ends the hint-ad wait,
 * otherwise it passes the error code to the activity.
 */
package com.valvobex.wallpaper.ui.puzzle

import ad.placements.PuzzleHintPlacement
import ad.placements.launchAd

class PuzzleHintAdErrorAction(
    val activity: PuzzleActivity,
    val errorCode: Int,
) : () -> Unit {
    override fun invoke() {
        if (launchAd(PuzzleHintPlacement, activity)) {
            activity.viewModel.closeWaitHintAd()
        } else {
            activity.loadHintAdError(errorCode)
        }
    }
}
