/*
 * Private function object that shows the wallpaper feed native ad slot when invoked.
 */
package com.valvobex.wallpaper.ui.setas

import ad.placements.WallpaperFeedNativeSlot

private object ClearCallback : () -> Unit {
    override fun invoke() {
        WallpaperFeedNativeSlot.show()
    }
}
