package com.valvobex.wallpaper.ui.feed

import com.valvobex.wallpaper.data.source.WallpaperPage

/**
 * The Video tab of the main screen's wallpaper pager (WallpaperPagerAdapter): the feed of the
 * content server's page "live".
 */
class VideoWallpapersFragment : WallpapersFragment() {
    override val page: String get() = WallpaperPage.VIDEO
}
