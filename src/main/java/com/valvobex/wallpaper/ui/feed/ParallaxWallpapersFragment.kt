package com.valvobex.wallpaper.ui.feed

import com.valvobex.wallpaper.data.source.WallpaperPage

/**
 * The Parallax tab of the main screen's wallpaper pager (WallpaperPagerAdapter): the feed of the
 * content server's page "4d".
 */
class ParallaxWallpapersFragment : WallpapersFragment() {
    override val page: String get() = WallpaperPage.PARALLAX
}
