package com.valvobex.wallpaper.data.model.args

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The "watch a video to earn coins" dialog: balance and the coins one video earns (count).
 */
@Parcelize
data class WatchVideoArgs(
    val source: String,
    val balance: Int,
    val count: Int,
    val extraBundle: Bundle?
) : Parcelable
