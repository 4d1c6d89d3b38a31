/*
 * Runs a call that dismisses the PuzzleExitInterstitial placement for the detail activity.
 */
package com.valvobex.wallpaper.ui.detail

import ad.placements.PuzzleExitInterstitial

internal class DismissAdAction(private val activity: WallpaperDetailActivity) : () -> Unit {

    override fun invoke() {
        PuzzleExitInterstitial.dismiss(activity, false)
    }
}
