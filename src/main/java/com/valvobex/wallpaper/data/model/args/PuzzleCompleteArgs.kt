package com.valvobex.wallpaper.data.model.args

import android.os.Bundle
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The puzzle complete dialog: balance before the reward, the reward, the grade reached, the
 * wallpaper image and the report extras.
 */
@Parcelize
data class PuzzleCompleteArgs(
    val totalCoin: Int,
    val rewardCoin: Int,
    val grade: Int,
    val imgUri: String?,
    val puzzleExtra: Bundle
) : Parcelable
