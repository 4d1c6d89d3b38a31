package com.valvobex.wallpaper.ui.feed

import com.valvobex.wallpaper.data.source.WallpaperPage

/**
 * The Home tab of the main screen's wallpaper pager (WallpaperPagerAdapter): the feed of the
 * content server's page "home".
 */
class HomeWallpapersFragment : WallpapersFragment() {
    override val page: String get() = WallpaperPage.HOME
}
