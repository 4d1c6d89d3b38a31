package com.valvobex.wallpaper.data.model.puzzle

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The puzzle a wallpaper's lock asks for: its grid (rows x cols pieces) and the level's starting
 * props. A lock whose puzzle has no grid cannot be played.
 */
@Keep
@Parcelize
data class PuzzleResult(val rows: Int, val cols: Int, val props: PuzzleProps?) : Parcelable {
    fun isVerifyOk() = rows > 0 && cols > 0
}
