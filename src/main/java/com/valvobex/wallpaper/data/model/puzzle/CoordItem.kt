package com.valvobex.wallpaper.data.model.puzzle

import android.graphics.Rect

/**
 * One cell of the board: the tag of the piece that belongs there, its row and column and its rect
 * on the board.
 */
data class CoordItem(val tag: String, val row: Int, val col: Int, val rect: Rect)
