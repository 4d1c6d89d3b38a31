/*
 * Callable action that sets the detail activity's like icon to match likeState and shows the
 * success toast only when likeState is 1.
 */
package com.valvobex.wallpaper.ui.detail

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.ui.my.like.changeLikedDrawable
import app.util.ActivityStarter.showToast

class LikeResultAction(private val activity: WallpaperDetailActivity, private val likeState: Int) : () -> Unit {
    override fun invoke() {
        val ivLikeWallpaper = activity.binding.ivLikeWallpaper
        ivLikeWallpaper.changeLikedDrawable(likeState)
        if (likeState == 1) {
            showToast(activity, R.string.liked_success)
        }
    }
}
