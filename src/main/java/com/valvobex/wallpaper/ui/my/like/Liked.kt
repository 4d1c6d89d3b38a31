/*
 * Chooses the like-button icon from a liked-state flag and the isRemoveAD check, and copies liked
 * states onto a wallpaper list by matching key.
 */
package com.valvobex.wallpaper.ui.my.like

import android.widget.ImageView
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.data.model.LikedWallpaper
import com.valvobex.wallpaper.data.model.Wallpaper
import ads.AdAvailability.isAdFree as isRemoveAD

const val LIKED_TAG = "Liked"

fun ImageView.changeLikedDrawable(likedState: Int) {
    when {
        likedState == 1 -> setImageResource(R.drawable.ic_like_enabled)
        isRemoveAD() -> setImageResource(R.drawable.ic_like_disabled_vip)
        else -> setImageResource(R.drawable.ic_like_disabled)
    }
}

fun List<Wallpaper>.syncAllWallpaperLikedState(liked: LikedWallpaper) {
    val likedWallpapers = liked.wallpapers
    if (likedWallpapers.isNullOrEmpty()) {
        return
    }

    // Each wallpaper takes the state of the first liked entry with an equal key; wallpapers with
    // no match are left unchanged.
    forEach { wallpaper ->
        likedWallpapers.firstOrNull { wallpaper.key == it.key }?.also {
            wallpaper.state.syncLikeState(it.state)
        }

    }
}
