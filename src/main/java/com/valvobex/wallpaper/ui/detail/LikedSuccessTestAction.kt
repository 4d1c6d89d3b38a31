/*
 * Test-activity version of the like-success callback, doing the same three steps with the same
 * likeState: a toast, an icon redraw, and forwarding the state to onCoinNotEnoughLiked.
 */
package com.valvobex.wallpaper.ui.detail

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import app.util.ActivityStarter
import com.valvobex.wallpaper.ui.my.like.changeLikedDrawable

internal class LikedSuccessTestAction(private val activity: WallpaperDetailTestActivity) :
    (Int) -> Unit {

    override fun invoke(likeState: Int) {
        ActivityStarter.showToast(activity, R.string.liked_success)
        activity.binding.ivLikeWallpaper.changeLikedDrawable(likeState)
        activity.sharedViewModel.onCoinNotEnoughLiked(likeState)
    }
}
