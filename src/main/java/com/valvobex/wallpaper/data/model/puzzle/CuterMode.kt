package com.valvobex.wallpaper.data.model.puzzle

/**
 * How a puzzle piece is cut. A horizontal piece has its tabs on the left and right sides (they
 * reach offsetX into the neighbours), a vertical piece on the top and bottom (offsetY). The modes
 * alternate like a chessboard, so every inner edge has one tab and one blank.
 */
object CuterMode {
    const val HORIZONTAL = 1
    const val VERTICAL = 2

    fun isHorizontal(mode: Int) = mode == HORIZONTAL

    /** The mode of the piece in [row], [col]. */
    fun modeAt(row: Int, col: Int) = if ((row + col) % 2 == 0) HORIZONTAL else VERTICAL
}
