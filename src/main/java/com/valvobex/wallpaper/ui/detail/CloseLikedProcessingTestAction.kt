/*
 * Works like the non-test close action but for WallpaperDetailTestActivity: the liked processing
 * is closed only when showAd returns false.
 */
package com.valvobex.wallpaper.ui.detail

import ad.placements.LikedRewardSlot
import ad.placements.showAd

internal class CloseLikedProcessingTestAction(private val activity: WallpaperDetailTestActivity) : () -> Unit {

    override fun invoke() {
        if (!showAd(LikedRewardSlot, activity, false)) {
            activity.likedViewModel.closeLikedProcessing()
        }
    }
}
