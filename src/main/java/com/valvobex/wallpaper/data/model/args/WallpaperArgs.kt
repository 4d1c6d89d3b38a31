package com.valvobex.wallpaper.data.model.args

import android.os.Parcelable
import com.valvobex.wallpaper.data.model.Wallpaper
import kotlinx.parcelize.Parcelize

/**
 * Where a screen was opened from, and the wallpaper it is about (null when there is none, e.g.
 * rate-us from the drawer). Passed under "arguments_args" or through the param store.
 */
@Parcelize
data class WallpaperArgs(val source: String, val wallpaper: Wallpaper?) : Parcelable
