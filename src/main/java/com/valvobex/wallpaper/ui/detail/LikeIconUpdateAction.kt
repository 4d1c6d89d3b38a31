/*
 * Refreshes the like icon from an integer state and shows a success toast only when that state
 * equals 1.
 */
package com.valvobex.wallpaper.ui.detail

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import app.util.ActivityStarter
import com.valvobex.wallpaper.ui.my.like.changeLikedDrawable

internal class LikeIconUpdateAction(private val activity: WallpaperDetailTestActivity, private val likeState: Int) :
    () -> Unit {

    override fun invoke() {
        activity.binding.ivLikeWallpaper.changeLikedDrawable(likeState)
        // Any other value, such as 0, updates the drawable silently.
        if (likeState == 1) {
            ActivityStarter.showToast(activity, R.string.liked_success)
        }
    }
}
