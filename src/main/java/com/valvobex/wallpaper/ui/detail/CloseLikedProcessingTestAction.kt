package com.valvobex.wallpaper.ui.detail

import ads.AdPlacement
import ads.tryShowAd

internal class CloseLikedProcessingTestAction(private val activity: WallpaperDetailTestActivity) : () -> Unit {

    override fun invoke() {
        // Closing is skipped here when the LIKE ad was shown.
        if (!tryShowAd(AdPlacement.LIKE, activity)) {
            activity.likedViewModel.closeLikedProcessing()
        }
    }
}
