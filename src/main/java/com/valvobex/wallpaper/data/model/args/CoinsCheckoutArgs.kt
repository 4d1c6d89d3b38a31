package com.valvobex.wallpaper.data.model.args

import android.os.Bundle
import android.os.Parcelable
import com.valvobex.wallpaper.data.model.Wallpaper
import kotlinx.parcelize.Parcelize

/**
 * The coins checkout dialog: current balance, the price (amount) of the wallpaper, and the report
 * extras.
 */
@Parcelize
data class CoinsCheckoutArgs(
    val balance: Int,
    val amount: Int,
    val wallpaper: Wallpaper?,
    val extraBundle: Bundle?
) : Parcelable
