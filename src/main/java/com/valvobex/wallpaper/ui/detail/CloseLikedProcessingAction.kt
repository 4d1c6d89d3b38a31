package com.valvobex.wallpaper.ui.detail

import ads.AdPlacement
import ads.tryShowAd

internal class CloseLikedProcessingAction(private val activity: WallpaperDetailActivity) : () -> Unit {

    override fun invoke() {
        // Liked processing closes here only when no LIKE ad was shown.
        if (!tryShowAd(AdPlacement.LIKE, activity)) {
            activity.likedViewModel.closeLikedProcessing()
        }
    }
}
