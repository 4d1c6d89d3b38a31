package com.valvobex.wallpaper.data.model.diy

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One falling element of a DIY gravity wallpaper: picture, density, shape 1 circle / 0 box.
 */
@Parcelize
data class GravityElement(var url: String = "", var density: Float = 0f, var shape: Int = 0) : Parcelable
