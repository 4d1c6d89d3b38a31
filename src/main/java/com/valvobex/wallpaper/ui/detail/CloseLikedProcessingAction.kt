/*
 * Closes the liked-processing state through the activity's view model only when showAd for
 * LikedRewardSlot returns false.
 */
package com.valvobex.wallpaper.ui.detail

import ad.placements.LikedRewardSlot
import ad.placements.showAd

internal class CloseLikedProcessingAction(private val activity: WallpaperDetailActivity) : () -> Unit {

    override fun invoke() {
        // Closing is skipped whenever showAd returns true, so the processing state is left for
        // other code to end.
        if (!showAd(LikedRewardSlot, activity, false)) {
            activity.likedViewModel.closeLikedProcessing()
        }
    }
}
