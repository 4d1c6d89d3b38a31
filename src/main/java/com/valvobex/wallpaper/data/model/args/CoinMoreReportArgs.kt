package com.valvobex.wallpaper.data.model.args

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The "watch more" offer after a coin reward: the task type, coins earned so far in the chain, how
 * many ads were watched, and the balance.
 */
@Parcelize
data class CoinMoreReportArgs(
    val source: String,
    val type: Int,
    val earned: Int,
    val count: Int,
    val total: Int,
    val extraBundle: Bundle?
) : Parcelable
