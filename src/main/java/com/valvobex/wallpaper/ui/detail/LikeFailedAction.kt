/*
 * Callable action that shows the like-failed toast on the detail activity each time it is invoked.
 */
package com.valvobex.wallpaper.ui.detail

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import app.util.ActivityStarter.showToast

class LikeFailedAction(private val activity: WallpaperDetailActivity) : () -> Unit {
    override fun invoke() {
        showToast(activity, R.string.liked_filed)
    }
}
