/*
 * Holds liked wallpapers and syncs the like state from the entry with the same key.
 */
package com.valvobex.wallpaper.data.model

data class LikedWallpaper(
    val wallpapers: MutableList<Wallpaper>
)

fun LikedWallpaper.updateStateFromLiked(wallpaper: Wallpaper) {
    if (wallpapers.isEmpty()) return

    wallpapers.find { it.key == wallpaper.key }?.let {
        wallpaper.state.syncLikeState(it.state)
    }
}
