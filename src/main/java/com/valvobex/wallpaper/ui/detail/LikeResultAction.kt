package com.valvobex.wallpaper.ui.detail

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import like.updateLikeIcon
import toast.showToast

class LikeResultAction(private val activity: WallpaperDetailActivity, private val likeState: Int) : () -> Unit {
    override fun invoke() {
        val ivLikeWallpaper = activity.binding.ivLikeWallpaper
        // The icon follows every likeState, but the toast shows only for 1.
        updateLikeIcon(ivLikeWallpaper, likeState)
        if (likeState == 1) {
            showToast(activity, R.string.liked_success)
        }
    }
}
