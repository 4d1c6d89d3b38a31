package com.valvobex.wallpaper.data.model.diy

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How far a parallax layer moves on each axis.
 */
@Parcelize
data class ParallaxPower(var powerX: Float = 0f, var powerY: Float = 0f) : Parcelable

fun emptyParallaxPower() = ParallaxPower(0f, 0f)
