package com.valvobex.wallpaper.data.model.diy

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One layer of a DIY parallax wallpaper, drawn in index order.
 */
@Parcelize
data class ParallaxLayer(
    var index: Int = 0,
    var url: String = "",
    var power: ParallaxPower = emptyParallaxPower()
) : Parcelable
