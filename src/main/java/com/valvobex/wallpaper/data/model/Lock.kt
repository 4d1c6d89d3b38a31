/*
 * Parcelable lock settings for an item: type holds one of the LOCK_ constants, alongside ad and
 * coin counts, a reward and an optional puzzle result.
 */
package com.valvobex.wallpaper.data.model

import android.os.Parcelable
import com.valvobex.wallpaper.data.model.puzzle.PuzzleResult
import kotlinx.parcelize.Parcelize

@Parcelize
data class Lock(
    var type: Int = 0,  // lock type
    val adCount: Int = 0,
    val coinCount: Int = 0,
    val rewardCoin: Int = 0,
    val puzzle: PuzzleResult?
) : Parcelable {

    companion object {
        const val LOCK_NONE = 0
        const val LOCK_VIDEO = 1
        const val LOCK_COIN = 2
        const val LOCK_MYSTERY = 4
        const val LOCK_PUZZLE = 5
    }
}
