/*
 * Test-activity twin of the liked state change: it hides the like and watch-ad layouts and raises
 * the ad frame to a 2 dp elevation.
 */
package com.valvobex.wallpaper.ui.detail

import android.view.View
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import app.util.ActivityStarter
import app.util.ScreenUtils

internal class LikedStateChangeTestAction(private val activity: WallpaperDetailTestActivity, private val liked: Boolean) :
    () -> Unit {

    override fun invoke() {
        activity.binding.likeLayout.visibility = View.GONE
        activity.binding.watchAdLayout.visibility = View.GONE
        // dpToPx gives an integer pixel count, which is converted to Float because cardElevation
        // takes a float.
        activity.binding.adFrameLayout.cardElevation = ScreenUtils.dpToPx(2).toFloat()
        // When liked is true, LikedSuccessTestAction is handed over as the callback for the result
        // state.
        if (liked) {
            activity.likedViewModel.changedLikedState(LikedSuccessTestAction(activity))
        } else {
            ActivityStarter.showToast(activity, R.string.liked_canceled)
        }
        // Runs whether or not the like succeeded.
        activity.likedViewModel.closeLikedProcessing()
    }
}
