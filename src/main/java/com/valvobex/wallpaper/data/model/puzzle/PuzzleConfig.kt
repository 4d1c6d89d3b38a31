package com.valvobex.wallpaper.data.model.puzzle

import androidx.annotation.Keep

/**
 * The puzzle_config document: {"store": {"hint": [StoreItem], "life": [StoreItem]}}.
 */
@Keep
data class PuzzleConfig(val store: PuzzleStore?) {
    fun isEmpty() = store == null
}

fun emptyPuzzleConfig() = PuzzleConfig(null)
