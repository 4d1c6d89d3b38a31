/*
 * Gives movable canvas layers a shared transform, a selection frame and touch handling. A Matrix
 * maps the untransformed corner points in tempPoints into screen-space corners, and each transform
 * helper refreshes corners so that hit tests and handle drawing follow the layer. onDown works out
 * which handle or the body was touched, using the selection state recorded by the last draw.
 * onMove then scales, rotates or drags to match, and onDeleteTap tests the delete handle at corner
 * 0. Subclasses supply drawContent, and they must fill tempPoints and call updateCorners before
 * corners mean anything.
 */
package app.layer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.os.Vibrator
import android.view.MotionEvent
import androidx.annotation.CallSuper
import androidx.annotation.IntRange
import app.graphics.Geometry
import app.wallpaper.vibrateShort
import app.util.toBoundingRect
import com.valvobex.wallpaper.WallpaperApplication
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.sqrt

abstract class BaseLayer(val config: LayerConfig) : Layer {

    /**
     * Untransformed corner coordinates as four x,y pairs, filled by subclasses; updateCorners maps
     * them through matrix into corners.
     */
    val tempPoints = FloatArray(8)
    /**
     * Screen-space corners: indices 0-1 carry the delete handle, 2-3 the rotate handle, 4-5 the
     * scale handle, and 6-7 only close the frame.
     */
    val corners = FloatArray(8)
    protected val matrix = Matrix()
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Scratch buffer reused by getMatrixValue, so each call overwrites the values from the
     * previous read.
     */
    private val matrixValues = FloatArray(9)
    private val vibrator =
        WallpaperApplication.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

    private var scalePressed = false
    private var rotatePressed = false
    private var pivotX = 0f
    private var pivotY = 0f
    /**
     * Copy of selected taken at the end of each draw; onDown hit-tests against it rather than the
     * live flag, so a setSelected call affects touches only after the next draw.
     */
    private var wasSelected = false
    /**
     * Snapshot of wasSelected taken at the start of each onDown, for subclasses to read.
     */
    protected var wasSelectedOnDown = false

    private var selected = false

    init {
        paint.style = Paint.Style.STROKE
        paint.color = config.color
        paint.strokeWidth = config.strokeWidth
    }

    override fun onDeleteTap(event: MotionEvent?) {
        if (event != null) {
            val x = event.x
            val y = event.y
            val corners = corners
            val deleteHandle = config.deleteHandle
            val deleteListener = config.deleteListener
            // A hit is a touch within half the delete bitmap's larger side of corner 0, a circle
            // around the handle; with no delete bitmap nothing fires.
            if (deleteHandle != null &&
                sqrt((x - corners[0]).pow(2) + (y - corners[1]).pow(2)) <
                max(deleteHandle.width, deleteHandle.height) * 0.5f
            ) {
                deleteListener?.onDelete()
            }
        }
    }

    /**
     * Content is drawn first so that the frame and handles sit on top; each handle bitmap is
     * centered on its corner and turned by the layer's rotation, and save/restore keeps that
     * rotation from carrying over to the next handle.
     */
    final override fun draw(canvas: Canvas) {
        drawContent(canvas)
        if (selected) {
            drawFrame(canvas)
            config.scaleHandle?.let {
                canvas.save()
                canvas.rotate(getRotation(matrix), corners[4], corners[5])
                canvas.drawBitmap(it, corners[4] - it.width * .5f, corners[5] - it.height * .5f,
                    paint)
                canvas.restore()
            }
            config.rotateHandle?.let {
                canvas.save()
                canvas.rotate(getRotation(matrix), corners[2], corners[3])
                canvas.drawBitmap(it, corners[2] - it.width * .5f, corners[3] - it.height * .5f,
                    paint)
                canvas.restore()
            }

            config.deleteHandle?.let {
                canvas.save()
                canvas.rotate(getRotation(matrix), corners[0], corners[1])
                canvas.drawBitmap(it, corners[0] - it.width * .5f, corners[1] - it.height * .5f,
                    paint)
                canvas.restore()
            }
        }
        wasSelected = selected
    }

    final override fun onMove(event: MotionEvent, dx: Float, dy: Float): Boolean {
        // Scales uniformly about corner 0 by the finger's distance from corner 0 over the current
        // corner 0 to corner 4 distance: a diagonal of 100 with the finger 150 away gives 1.5.
        if (scalePressed) {
            val corners = corners
            val x = event.x
            val y = event.y
            val oldSize =
                sqrt((corners[0] - corners[4]).pow(2) + (corners[1] - corners[5]).pow(2))
            val newSize = sqrt((corners[0] - x).pow(2) + (corners[1] - y).pow(2))
            scaleAt(newSize / oldSize, corners[0], corners[1])
            return true
        } else if (rotatePressed) {
            val corners = corners
            val x = event.x
            val y = event.y
            // The pivot is the midpoint of corners 0 and 4, which is the frame's center for a
            // rectangle at any rotation.
            pivotX = (corners[0] + corners[4]) / 2
            pivotY = (corners[1] + corners[5]) / 2
            // Both angles point toward the pivot, the old one from the rotate handle and the new
            // one from the finger, so their difference is how far the finger has turned the handle
            // around the pivot.
            val oldAngle =
                Math.toDegrees(
                    atan2((pivotY - corners[3]).toDouble(),
                        (pivotX - corners[2]).toDouble())
                ).toFloat() % 360
            val newAngle = Math.toDegrees(atan2((pivotY - y).toDouble(), (pivotX - x).toDouble()))
                .toFloat() % 360
            var dAngle = newAngle - oldAngle
            // Wraps the difference into -180..180 so that crossing the atan2 seam does not spin
            // the layer: old 170 and new -170 give -340, corrected to 20.
            if (dAngle < -180f) {
                dAngle += 360f
            } else if (dAngle > 180f) {
                dAngle -= 360f
            }
            if (dAngle != 0f) {
                val oldRotation = getRotation(matrix)
                val newRotation = oldRotation + dAngle
                // Snap to multiples of 90 degrees and give haptic feedback
                if (abs(newRotation % 90) < 0.3f) {
                    // Inside the band round() lands on the multiple itself (90.2 rounds to 90), so
                    // dAngle becomes the exact step needed to reach it.
                    dAngle = round(newRotation) - oldRotation
                    // Vibrates only when the layer was not already exactly on the multiple, so
                    // small moves around a snapped angle do not buzz again.
                    if (dAngle != 0f) {
                        matrix.postRotate(dAngle, pivotX, pivotY)
                        updateCorners()
                        vibrateShort(vibrator)
                    }
                } else {
                    matrix.postRotate(dAngle, pivotX, pivotY)
                    updateCorners()
                }
            }
        } else if (selected) {
            // The drag moves by -dx,-dy and is refused if the moved frame's bounding box would no
            // longer overlap config.bounds.
            val frame = corners.toBoundingRect()
            if (config.bounds.intersects(frame.left - dx,
                    frame.top - dy,
                    frame.right - dx,
                    frame.bottom - dy)
            ) {
                translateBy(-dx, -dy)
                return true
            }
        }
        // The rotate branch also ends here, so a rotation returns false, as does a drag refused by
        // the bounds check.
        return false
    }

    /**
     * Connects corners 0, 1, 2 and 3 in order and closes back to 0, using the layer's stroke
     * paint.
     */
    protected open fun drawFrame(canvas: Canvas) {
        var corners = corners
        canvas.drawLine(corners[0], corners[1], corners[2], corners[3], paint)
        canvas.drawLine(corners[2], corners[3], corners[4], corners[5], paint)
        canvas.drawLine(corners[4], corners[5], corners[6], corners[7], paint)
        canvas.drawLine(corners[6], corners[7], corners[0], corners[1], paint)
    }

    /**
     * Both handle flags are reset on every down. The scale test runs on its own, so a touch near
     * corner 4 can set scalePressed and still go on to the rotate and body tests; onMove then
     * prefers scaling.
     */
    final override fun onDown(event: MotionEvent): Boolean {
        wasSelectedOnDown = wasSelected
        scalePressed = false
        rotatePressed = false
        val x = event.x
        val y = event.y
        val corners = corners
        // The scale handle is tested only while the layer is selected.
        config.scaleHandle?.let { scaleHandle ->
            if (wasSelected && sqrt((x - corners[4]).pow(2) + (y - corners[5]).pow(2)) <
                max(scaleHandle.width, scaleHandle.height) * 0.5f
            ) {
                scalePressed = true
            }
        }
        // Handles are only hit-tested while the layer is selected
        var touched = if (wasSelected) {
            (config.rotateHandle?.let { rotateHandle ->
                        if (sqrt((x - corners[2]).pow(2) + (y - corners[3]).pow(2)) <
                            max(rotateHandle.width,
                                rotateHandle.height) * .5f
                        ) {
                            // Tested before the quad, so a touch on the handle's inner half
                            // rotates rather than drags the body.
                            rotatePressed = true
                            return@let true
                        }
                        return@let false
                    } == true || Geometry.isPointInQuad(corners[0],
                corners[1],
                corners[2],
                corners[3],
                corners[4],
                corners[5],
                corners[6],
                corners[7],
                x,
                y) || config.deleteHandle?.let { deleteHandle->
                if (sqrt((x - corners[0]).pow(2) + (y - corners[1]).pow(2)) <
                    max(deleteHandle.width, deleteHandle.height) * 0.5f) {
                    return@let true
                }
                return@let false
            } == true)
        } else {
            Geometry.isPointInQuad(corners[0],
                corners[1],
                corners[2],
                corners[3],
                corners[4],
                corners[5],
                corners[6],
                corners[7],
                x,
                y)
        }
        // A scale-handle hit counts as a touch even when it lies outside the quad.
        return scalePressed || touched
    }

    // Rotation of the matrix in degrees
    protected fun getRotation(matrix: Matrix): Float {
        // For a rotation by θ with uniform scale s, MSCALE_X is s·cosθ and MSKEW_X is -s·sinθ, so
        // negating atan2 recovers θ; 57.2957… is 180/π. At 30° the values are 0.866s and -0.5s,
        // which gives 30.
        return (-(atan2(getMatrixValue(matrix, Matrix.MSKEW_X).toDouble(),
            getMatrixValue(matrix, Matrix.MSCALE_X).toDouble()) * 57.29577951308232)).toFloat()
    }

    protected fun getMatrixValue(
        matrix: Matrix,
        @IntRange(from = 0, to = 8) index: Int
    ): Float {
        matrix.getValues(matrixValues)
        return matrixValues[index]
    }

    fun scaleAt(scale: Float, px: Float, py: Float) {
        matrix.postScale(scale, scale, px, py)
        updateCorners()
    }

    protected fun translateBy(dx: Float, dy: Float) {
        matrix.postTranslate(dx, dy)
        updateCorners()
    }

    final override fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    @CallSuper
    final override fun setBounds(src: RectF) {
        // Copies into the RectF held by config, so any other holder of that same RectF sees the
        // new bounds too.
        this.config.bounds.set(src)
    }

    /**
     * Scales about the origin and, unlike scaleAt, leaves corners unchanged until the next call
     * that runs updateCorners.
     */
    final override fun scaleBy(sx: Float, sy: Float) {
        matrix.postScale(sx, sy)
    }

    protected fun updateCorners() {
        // Writes tempPoints, transformed by matrix, into corners; tempPoints itself is not
        // changed.
        matrix.mapPoints(corners, tempPoints)
    }
}
