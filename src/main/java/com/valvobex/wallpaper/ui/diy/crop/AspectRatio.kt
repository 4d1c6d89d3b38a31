/*
 * Holds a titled X-to-Y crop ratio and a shared list of presets; the first two presets both use 0
 * for X and Y and differ only by title.
 */
package com.valvobex.wallpaper.ui.diy.crop

data class AspectRatio(val aspectRatioTitle: String?, val aspectRatioX: Int, val aspectRatioY: Int) {

    companion object {
        val presets: ArrayList<AspectRatio> = arrayListOf(
            AspectRatio("Origin", 0, 0),
            AspectRatio("Free", 0, 0),
            AspectRatio("equality", 1, 1),
            AspectRatio("threetotwo", 2, 3),
            AspectRatio("twotothree", 3, 4),
            AspectRatio("sixteentonine", 9, 16)
        )
    }
}
