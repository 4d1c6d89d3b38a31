/*
 * Draws a puzzle board in three layers on each pass: a wood-grain bitmap stretched to the board
 * area, the stroked outline of every piece path arranged on the grid described by pieceCoord, and
 * then each placed piece bitmap in bitmaps. Nothing is drawn until pieceCoord is set, and
 * pieceCoord and bitmaps are read only inside onDraw, so changes to them show on the next draw.
 * Both the outline pass and the bitmap pass shift or widen each cell by the piece's offsetX or
 * offsetY, chosen by whether its cutter mode is horizontal, so tabs sticking out of a cell line up
 * with the neighbour.
 */
package com.valvobex.wallpaper.ui.puzzle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.puzzle.CuterMode
import com.valvobex.wallpaper.data.model.puzzle.PathItem
import com.valvobex.wallpaper.data.model.puzzle.PieceCoord
import com.valvobex.wallpaper.data.model.puzzle.PuzzleBitmap
import app.graphics.Geometry

class PuzzlePathView(
    context: Context, attrs: AttributeSet?,
) : View(context, attrs, 0) {

    /**
     * Holds the canvas of the latest onDraw call; reading it before the first draw throws, since
     * it is lateinit.
     */
    lateinit var mCanvas: Canvas
    var pieceCoord: PieceCoord? = null
    val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Reused for every piece: each item's path is copied in with set, so offsetting it never
     * changes the item's own path.
     */
    val path: Path = Path()
    val bitmaps: ArrayList<PuzzleBitmap> = ArrayList()
    var backgroundBitmap: Bitmap? = null

    init {
        context.obtainStyledAttributes(attrs, com.valvobex.wallpaper.R.styleable.PuzzlePathView).apply {
            // Attributes are read by index into the PuzzlePathView styleable array: index 1 is the
            // stroke width with a 2 px default, index 0 the colour with black as default.
            val strokeWidth = getDimensionPixelSize(1, 2)
            val strokeColor = getColor(0, Color.BLACK)
            recycle()
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = strokeWidth.toFloat()
            paint.color = strokeColor
        }
        // Loaded once per view instance rather than on each draw.
        backgroundBitmap = Geometry.loadBitmap(resources, R.drawable.ic_puzzle_wood_grain)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mCanvas = canvas

        // Without coordinates the view returns here, skipping background, outlines and piece
        // bitmaps alike.
        val coord: PieceCoord = pieceCoord ?: return

        val bitmap = backgroundBitmap
        if (bitmap != null) {
            val layer = Rect(0, 0, bitmap.width, bitmap.height)
            // The whole bitmap is stretched to the board size from pieceCoord, falling back to the
            // view's own width or height when that value is zero or negative.
            val right = if (coord.pathViewWidth > 0) coord.pathViewWidth
            else width
            val bottom = if (coord.pathViewHeight > 0) coord.pathViewHeight
            else height
            mCanvas.drawBitmap(
                bitmap, layer,
                Rect(0, 0, right, bottom), paint
            )
        }

        val items: List<PathItem>? = coord.pathItem
        // Outlines are drawn only when there is exactly one item per cell; a 3 by 4 grid needs 12
        // items, and any other count skips this pass while piece bitmaps are still drawn.
        if (items != null && items.size == coord.rows * coord.cols) {
            var position = 0
            var top = 0f
            for (row in 0 until coord.rows) {
                var left = 0f
                for (col in 0 until coord.cols) {
                    // Items are stored row by row, so position equals row * cols + col.
                    val item = items[position]
                    path.set(item.path)
                    // By default the path moves to its cell's corner: with piecesWidth 100 and
                    // piecesHeight 80, row 1 col 2 starts at (200, 80).
                    var dx = left
                    var dy = top
                    val isHorizontal = CuterMode.isHorizontal(item.mode)
                    // In the first row the top edge stays at 0; horizontal pieces past column 0
                    // also shift left by offsetX, so column 2 with piecesWidth 100 and offsetX 20
                    // lands at x 180.
                    if (row == 0) {
                        if (col == 0) {
                            dx = 0f
                            dy = 0f
                        } else if (isHorizontal) {
                            dx -= item.offsetX
                            dy = 0f
                        } else {
                            dy = 0f
                        }
                    } else {
                        // 非第一行
                        if (row == coord.rows - 1) { // 最后一行
                            // In every later row column 0 stays at x 0 and only vertical pieces
                            // rise by offsetY; the last-row and middle-row branches apply the same
                            // rule.
                            if (col == 0) {
                                dx = 0f
                                if (!isHorizontal) {
                                    dy -= item.offsetY
                                }
                            } else {
                                // Other columns shift left by offsetX when horizontal, otherwise
                                // up by offsetY.
                                if (isHorizontal) {
                                    dx -= item.offsetX
                                } else {
                                    dy -= item.offsetY
                                }
                            }
                        } else { // 非第一行，非最后一行
                            if (col == 0) {
                                dx = 0f
                                if (!isHorizontal) {
                                    dy -= item.offsetY
                                }
                            } else {
                                if (isHorizontal) {
                                    dx -= item.offsetX
                                } else {
                                    dy -= item.offsetY
                                }
                            }
                        }
                    }
                    path.offset(dx, dy)
                    mCanvas.drawPath(path, paint)
                    position++
                    left += coord.piecesWidth.toFloat()
                }//一行结束
                top += coord.piecesHeight.toFloat()
            }//多行结束
        }

        if (bitmaps.isEmpty()) {
            return
        }

        val src = Rect()
        val dst = Rect()
        for (pb in bitmaps) {
            // Kotlin's indexed assignment calls Rect.set(0, 0, width, height), so the source is
            // the whole piece bitmap.
            src[0, 0, pb.bitmap.width] = pb.bitmap.height
            val rect = pb.rect
            // With one row maxRow is 0, so row 0 takes the first-row branch and still grows down;
            // with one column, column 0 takes the first-column branch and still grows right.
            val maxRow = (pieceCoord?.rows ?: 0) - 1
            val maxCol = (pieceCoord?.cols ?: 0) - 1
            val currentCol = pb.col
            val currentRow = pb.row
            val offsetX = pb.offsetX
            val offsetY = pb.offsetY
            val isHorizontal: Boolean = CuterMode.isHorizontal(pb.mode)
            // The cell rect is widened where a tab can stick out: horizontal pieces grow left
            // unless in the first column and right unless in the last; vertical pieces grow up
            // unless in the first row and down unless in the last. For rect (100, 0, 200, 100) and
            // offsetX 20, a middle-column horizontal piece becomes (80, 0, 220, 100).
            var left = rect.left
            var top = rect.top
            var right = rect.right
            var bottom = rect.bottom
            if (currentRow == 0) { // 第一行
                if (currentCol == 0) { // 第一列
                    if (isHorizontal) {
                        right += offsetX
                    } else {
                        bottom += offsetY
                    }
                } else {
                    // 非第一列
                    if (currentCol == maxCol) { // 最后一列
                        if (isHorizontal) {
                            left -= offsetX
                        } else {
                            bottom += offsetY
                        }
                    } else { // 非第一列，非最后一列
                        if (isHorizontal) {
                            left -= offsetX
                            right += offsetX
                        } else {
                            bottom += offsetY
                        }
                    }
                }
            } else { // 非第一行
                if (currentRow == maxRow) { // 最后一行
                    if (currentCol == 0) { // 第一列
                        if (isHorizontal) {
                            right += offsetX
                        } else {
                            top -= offsetY
                        }
                    } else {
                        // 非第一列
                        if (currentCol == maxCol) { // 最后一列
                            if (isHorizontal) {
                                left -= offsetX
                            } else {
                                top -= offsetY
                            }
                        } else { // 非第一列，非最后一列
                            if (isHorizontal) {
                                left -= offsetX
                                right += offsetX
                            } else {
                                top -= offsetY
                            }
                        }
                    }
                } else {
                    // 非最后一行
                    if (currentCol == 0) { // 第一列
                        if (isHorizontal) {
                            right += offsetX
                        } else {
                            top -= offsetY
                            bottom += offsetY
                        }
                    } else {
                        // 非第一列
                        if (currentCol == maxCol) { // 最后一列
                            if (isHorizontal) {
                                left -= offsetX
                            } else {
                                top -= offsetY
                                bottom += offsetY
                            }
                        } else { // 非第一列，非最后一列
                            if (isHorizontal) {
                                left -= offsetX
                                right += offsetX
                            } else {
                                top -= offsetY
                                bottom += offsetY
                            }
                        }
                    }
                }
            }
            // Same indexed-assignment form as src; the piece bitmap is scaled to fill this widened
            // rect.
            dst[left, top, right] = bottom
            mCanvas.drawBitmap(pb.bitmap, src, dst, paint)
        }
    }
}
