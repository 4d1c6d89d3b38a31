/*
 * Callback for the test activity that reports a failed like by showing the liked_filed string as a
 * toast.
 */
package com.valvobex.wallpaper.ui.detail

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import app.util.ActivityStarter

internal class LikedFailedAction(private val activity: WallpaperDetailTestActivity) :
    () -> Unit {

    override fun invoke() {
        ActivityStarter.showToast(activity, R.string.liked_filed)
    }
}
