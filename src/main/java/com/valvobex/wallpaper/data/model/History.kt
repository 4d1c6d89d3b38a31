/*
 * Holds viewed wallpapers and copies a matching entry's saved state onto a wallpaper by key.
 */
package com.valvobex.wallpaper.data.model

data class History(
    val wallpapers: MutableList<Wallpaper>
)

fun History.updateStateFromHistory(wallpaper: Wallpaper) {
    wallpapers.find { it.key == wallpaper.key }?.let {
        wallpaper.state.set(it.state)
    }
}
