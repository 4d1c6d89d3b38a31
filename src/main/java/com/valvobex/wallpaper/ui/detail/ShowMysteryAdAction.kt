/*
 * Adapts the activity's showMysteryAdForWallpaper method to a (Wallpaper) -> Unit function value.
 */
package com.valvobex.wallpaper.ui.detail

import com.valvobex.wallpaper.data.model.Wallpaper

internal class ShowMysteryAdAction(private val activity: WallpaperDetailActivity) : (Wallpaper) -> Unit {

    override fun invoke(wallpaper: Wallpaper) {
        activity.showMysteryAdForWallpaper(wallpaper)
    }
}
