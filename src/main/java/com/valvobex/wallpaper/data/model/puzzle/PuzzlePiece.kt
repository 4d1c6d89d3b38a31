package com.valvobex.wallpaper.data.model.puzzle

import android.graphics.Bitmap

/**
 * A piece waiting in the list: its size and margins there, its image and its tag, which names the
 * cell it belongs to.
 */
data class PuzzlePiece(
    val width: Int,
    val height: Int,
    val marginStart: Int,
    val marginEnd: Int,
    val bitmap: Bitmap,
    val tag: String
)
