package com.valvobex.wallpaper.data.model.puzzle

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * One offer of the puzzle store: type 1 is free through a rewarded ad, type 2 costs price coins;
 * amount is how many hints or lives it gives. loading is the list's in-progress flag.
 */
@Keep
@Parcelize
data class StoreItem(var type: Int = 0, var amount: Int = 0, var price: Int = 0) : Parcelable {
    @IgnoredOnParcel
    var loading: Boolean = false
}
