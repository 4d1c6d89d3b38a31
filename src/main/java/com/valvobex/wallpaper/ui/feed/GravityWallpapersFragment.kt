package com.valvobex.wallpaper.ui.feed

import com.valvobex.wallpaper.data.source.WallpaperPage

/**
 * The Gravity tab of the main screen's wallpaper pager (WallpaperPagerAdapter): the feed of the
 * content server's page "gravity".
 */
class GravityWallpapersFragment : WallpapersFragment() {
    override val page: String get() = WallpaperPage.GRAVITY
}
