/*
 * Shows the original puzzle image on the activity, then calls its startPuzzleGame, in that order.
 */
package com.valvobex.wallpaper.ui.puzzle

import app.ads.ViewVisibilityUtils

class StartPuzzleGameAction(val activity: PuzzleActivity) : () -> Unit {
    override fun invoke() {
        ViewVisibilityUtils.show(activity.binding.ivOriginPuzzle)
        activity.startPuzzleGame()
    }
}
