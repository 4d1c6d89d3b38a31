/*
 * Callback invoked with the resulting like state: it shows a success toast, redraws the like icon
 * and passes the same state to the shared view model.
 */
package com.valvobex.wallpaper.ui.detail

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import app.util.ActivityStarter
import com.valvobex.wallpaper.ui.my.like.changeLikedDrawable

internal class LikedSuccessAction(private val activity: WallpaperDetailActivity) :
    (Int) -> Unit {

    override fun invoke(likeState: Int) {
        // The toast is shown for any likeState value, unlike LikeIconUpdateAction, which toasts
        // only for 1.
        ActivityStarter.showToast(activity, R.string.liked_success)
        activity.binding.ivLikeWallpaper.changeLikedDrawable(likeState)
        activity.sharedViewModel.onCoinNotEnoughLiked(likeState)
    }
}
