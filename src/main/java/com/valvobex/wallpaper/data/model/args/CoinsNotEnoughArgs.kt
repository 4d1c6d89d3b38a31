package com.valvobex.wallpaper.data.model.args

import android.os.Bundle
import android.os.Parcelable
import com.valvobex.wallpaper.data.model.Wallpaper
import kotlinx.parcelize.Parcelize

/**
 * The not-enough-coins dialog: balance and the coins still missing (amount).
 */
@Parcelize
data class CoinsNotEnoughArgs(
    val source: String,
    val balance: Int,
    val amount: Int,
    val extraBundle: Bundle?,
    val wallpaper: Wallpaper?
) : Parcelable
