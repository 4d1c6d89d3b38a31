package com.valvobex.wallpaper.data.model.args

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Opens My wallpapers: source for the reports, select the tab asked for ("Diy", "Saved", "Liked").
 */
@Parcelize
data class MyWallpaperArgs(val source: String, val select: String) : Parcelable
