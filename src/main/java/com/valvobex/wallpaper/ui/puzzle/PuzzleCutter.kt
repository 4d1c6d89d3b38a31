package com.valvobex.wallpaper.ui.puzzle

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import com.valvobex.wallpaper.data.model.puzzle.CoordItem
import com.valvobex.wallpaper.data.model.puzzle.CuterMode
import com.valvobex.wallpaper.data.model.puzzle.PathItem
import com.valvobex.wallpaper.data.model.puzzle.PieceCoord
import com.valvobex.wallpaper.data.model.puzzle.PuzzleBitmap

/**
 * Cuts a wallpaper into rows x cols jigsaw pieces for a board of boardWidth x boardHeight px.
 *
 * Each cell is cut in the mode of [CuterMode.modeAt]: a horizontal piece carries round tabs into
 * its left and right neighbours, a vertical one into the cells above and below, and each piece has
 * a round blank where a neighbour's tab reaches in. A piece's bounds are its cell grown by its tabs
 * on the sides PuzzlePathView grows them by, so the outlines and placed pieces it draws line up.
 */
class PuzzleCutter(
    private val rows: Int,
    private val cols: Int,
    boardWidth: Int,
    boardHeight: Int
) {
    val piecesWidth = boardWidth / cols
    val piecesHeight = boardHeight / rows
    val boardWidth = piecesWidth * cols
    val boardHeight = piecesHeight * rows
    private val offsetX = piecesWidth / 4
    private val offsetY = piecesHeight / 4

    /** One cut piece: its cell, its image (cell and tabs) and its bounds on the board. */
    class Piece(val coord: CoordItem, val placed: PuzzleBitmap, val bounds: Rect)

    /** The wallpaper scaled and cropped to fill the board, as ImageView's centerCrop does. */
    fun cropToBoard(source: Bitmap): Bitmap {
        val board = Bitmap.createBitmap(boardWidth, boardHeight, Bitmap.Config.ARGB_8888)
        val scale = maxOf(
            boardWidth.toFloat() / source.width.coerceAtLeast(1),
            boardHeight.toFloat() / source.height.coerceAtLeast(1)
        )
        val matrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(
                (boardWidth - source.width * scale) / 2f,
                (boardHeight - source.height * scale) / 2f
            )
        }
        Canvas(board).drawBitmap(source, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return board
    }

    /** The board for PuzzlePathView: its cells and every piece outline, row by row. */
    fun pieceCoord(): PieceCoord {
        val items = ArrayList<PathItem>()
        for (row in 0 until rows) {
            for (col in 0 until cols) {
                items.add(PathItem(outline(row, col), CuterMode.modeAt(row, col), offsetX, offsetY))
            }
        }
        return PieceCoord(rows, cols, piecesWidth, piecesHeight, boardWidth, boardHeight, items)
    }

    /** Cuts every piece out of [board], a bitmap of the board's size. */
    fun cut(board: Bitmap): List<Piece> {
        val pieces = ArrayList<Piece>()
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        for (row in 0 until rows) {
            for (col in 0 until cols) {
                val bounds = bounds(row, col)
                val image = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888)
                Canvas(image).apply {
                    clipPath(outline(row, col))
                    drawBitmap(board, -bounds.left.toFloat(), -bounds.top.toFloat(), paint)
                }
                val cell = cellRect(row, col)
                val mode = CuterMode.modeAt(row, col)
                pieces.add(
                    Piece(
                        CoordItem(tagOf(row, col), row, col, cell),
                        PuzzleBitmap(image, cell, row, col, offsetX, offsetY, mode),
                        bounds
                    )
                )
            }
        }
        return pieces
    }

    fun cellRect(row: Int, col: Int) = Rect(
        col * piecesWidth, row * piecesHeight, (col + 1) * piecesWidth, (row + 1) * piecesHeight
    )

    private fun horizontal(row: Int, col: Int) = CuterMode.isHorizontal(CuterMode.modeAt(row, col))

    // The sides a piece grows on, as PuzzlePathView grows a placed piece's rect.
    private fun growsLeft(row: Int, col: Int) = horizontal(row, col) && col > 0
    private fun growsRight(row: Int, col: Int) = horizontal(row, col) && (col == 0 || col < cols - 1)
    private fun growsTop(row: Int, col: Int) = !horizontal(row, col) && row > 0
    private fun growsBottom(row: Int, col: Int) = !horizontal(row, col) && (row == 0 || row < rows - 1)

    /** The cell grown by its tabs, in board coordinates. */
    private fun bounds(row: Int, col: Int): Rect = cellRect(row, col).apply {
        if (growsLeft(row, col)) left -= offsetX
        if (growsRight(row, col)) right += offsetX
        if (growsTop(row, col)) top -= offsetY
        if (growsBottom(row, col)) bottom += offsetY
    }

    /** The piece's outline in its own bounds: the cell, plus its tabs, less the neighbours' tabs. */
    private fun outline(row: Int, col: Int): Path {
        val bounds = bounds(row, col)
        val cell = cellRect(row, col).apply { offset(-bounds.left, -bounds.top) }
        val path = Path().apply { addRect(cell.left.toFloat(), cell.top.toFloat(), cell.right.toFloat(), cell.bottom.toFloat(), Path.Direction.CW) }
        val radiusX = offsetX * TAB_RADIUS
        val radiusY = offsetY * TAB_RADIUS
        val midX = (cell.left + cell.right) / 2f
        val midY = (cell.top + cell.bottom) / 2f
        // Tabs: a circle reaching offsetX / offsetY beyond the cell's side.
        if (growsLeft(row, col)) path.op(circle(cell.left - offsetX + radiusX, midY, radiusX), Path.Op.UNION)
        if (growsRight(row, col)) path.op(circle(cell.right + offsetX - radiusX, midY, radiusX), Path.Op.UNION)
        if (growsTop(row, col)) path.op(circle(midX, cell.top - offsetY + radiusY, radiusY), Path.Op.UNION)
        if (growsBottom(row, col)) path.op(circle(midX, cell.bottom + offsetY - radiusY, radiusY), Path.Op.UNION)
        // Blanks: the same circles of the neighbours that reach into this cell.
        if (col > 0 && growsRight(row, col - 1)) path.op(circle(cell.left + offsetX - radiusX, midY, radiusX), Path.Op.DIFFERENCE)
        if (col < cols - 1 && growsLeft(row, col + 1)) path.op(circle(cell.right - offsetX + radiusX, midY, radiusX), Path.Op.DIFFERENCE)
        if (row > 0 && growsBottom(row - 1, col)) path.op(circle(midX, cell.top + offsetY - radiusY, radiusY), Path.Op.DIFFERENCE)
        if (row < rows - 1 && growsTop(row + 1, col)) path.op(circle(midX, cell.bottom - offsetY + radiusY, radiusY), Path.Op.DIFFERENCE)
        return path
    }

    private fun circle(x: Float, y: Float, radius: Float) = Path().apply { addCircle(x, y, radius, Path.Direction.CW) }

    companion object {
        /** A tab's radius, as a share of how far it reaches beyond its side. */
        private const val TAB_RADIUS = 0.75f

        fun tagOf(row: Int, col: Int) = "piece_${row}_$col"
    }
}
