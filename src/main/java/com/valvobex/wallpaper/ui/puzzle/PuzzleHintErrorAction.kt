/*
 * Callback that shows hint-ad failure feedback chosen by hint type: a mark on the scene hint view
 * for type 3, or a toast for type 5.
 */
package com.valvobex.wallpaper.ui.puzzle

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import app.util.ActivityStarter.showToast

class PuzzleHintErrorAction(val hintType: Int, val activity: PuzzleActivity) : () -> Unit {
    override fun invoke() {
        // Any other hint type falls through with no feedback at all.
        when (hintType) {
            3 -> {
                activity.loadFailedShowAdMark(
                    activity.binding.sceneHint,
                    R.string.puzzle_live_ad_error_hint
                )
            }

            5 -> {
                showToast(activity, R.string.puzzle_live_ad_error_hint)
            }
        }
    }
}
