/*
 * Parcelable record of a liked-list report: source, reason and total.
 */
package com.valvobex.wallpaper.ui.my.like

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WallpaperLikedReport(
    val source: String,
    val reason: String,
    val total: Int,
) : Parcelable
