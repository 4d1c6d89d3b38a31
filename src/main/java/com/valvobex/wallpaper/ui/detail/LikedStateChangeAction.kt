/*
 * Ends a like attempt on the detail screen: both prompt layouts are hidden, then the outcome is
 * either sent to the view model or reported as cancelled.
 */
package com.valvobex.wallpaper.ui.detail

import android.view.View
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import app.util.ActivityStarter

internal class LikedStateChangeAction(private val activity: WallpaperDetailActivity, private val liked: Boolean) :
    () -> Unit {

    override fun invoke() {
        activity.binding.likeLayout.visibility = View.GONE
        activity.binding.watchAdLayout.visibility = View.GONE
        // A true flag asks the view model to change the liked state, passing a LikedSuccessAction
        // as the callback that receives the new state.
        if (liked) {
            activity.likedViewModel.changedLikedState(LikedSuccessAction(activity))
        } else {
            ActivityStarter.showToast(activity, R.string.liked_canceled)
        }
        // This runs for both outcomes, so processing is closed even after a cancel.
        activity.likedViewModel.closeLikedProcessing()
    }
}
