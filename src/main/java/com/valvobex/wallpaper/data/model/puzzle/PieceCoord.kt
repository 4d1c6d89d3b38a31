package com.valvobex.wallpaper.data.model.puzzle

/**
 * The board: rows x cols cells of piecesWidth x piecesHeight px, drawn over pathViewWidth x
 * pathViewHeight px, and the outline of each cell row by row.
 */
data class PieceCoord(
    val rows: Int,
    val cols: Int,
    val piecesWidth: Int,
    val piecesHeight: Int,
    val pathViewWidth: Int,
    val pathViewHeight: Int,
    val pathItem: List<PathItem>?
)
