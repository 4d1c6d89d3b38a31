/*
 * Limits page-name strings to five constants through a source-retained StringDef, so lint flags
 * other literals while nothing is checked at runtime.
 */
package com.valvobex.wallpaper.data.source

import androidx.annotation.StringDef

@Retention(AnnotationRetention.SOURCE)
@StringDef(
    WallpaperPage.VIDEO,
    WallpaperPage.GRAVITY,
    WallpaperPage.PARALLAX,
    WallpaperPage.MORE,
    WallpaperPage.HOME
)
annotation class WallpaperPage {

    companion object {
        const val VIDEO = "live"
        const val GRAVITY = "gravity"
        const val PARALLAX = "4d"
        const val MORE = "more"
        const val HOME = "home"

        /**
         * Maps a page constant to a second label, for example PARALLAX "4d" to "parallax"; MORE
         * and any unlisted string fall through to "unsupported".
         */
        fun toSource(@WallpaperPage page: String): String {
            return when (page) {
                HOME -> "home"
                VIDEO -> "video"
                GRAVITY -> "gravity"
                PARALLAX -> "parallax"
                else -> "unsupported"
            }
        }
    }
}
