/*
 * Callback that retries launching the live placement ad; on success it ends the live-ad wait,
 * otherwise it forwards the error code.
 */
package com.valvobex.wallpaper.ui.puzzle

import ad.placements.PuzzleLivePlacement
import ad.placements.launchAd

class PuzzleLiveLoadErrorCheckAction(val activity: PuzzleActivity, val errorCode: Int) :
    () -> Unit {
    override fun invoke() {
        if (launchAd(PuzzleLivePlacement, activity)) {
            activity.viewModel.closeWaitLiveAd()
        } else {
            activity.onHandleLiveLoadError(errorCode)
        }
    }
}
