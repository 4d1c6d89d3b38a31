package com.valvobex.wallpaper.data.model.puzzle

import android.graphics.Bitmap
import android.graphics.Rect

/**
 * A piece placed on the board: its image (cell plus tabs), its cell rect on the board and where
 * its tabs reach, as PuzzlePathView grows the rect by them.
 */
data class PuzzleBitmap(
    val bitmap: Bitmap,
    val rect: Rect,
    val row: Int,
    val col: Int,
    val offsetX: Int,
    val offsetY: Int,
    val mode: Int
)
