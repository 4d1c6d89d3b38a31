/*
 * Stand-in for uCrop's OverlayView (com.yalantis:ucrop), written from the project's callers
 * (CropActivity, UCropView); uCrop 2.2.0 on Maven Central is built on the old support library. Dims
 * what lies outside the crop frame and draws the frame; in a freestyle mode its corners can be
 * dragged, and other touches go on to the image below.
 */
package com.yalantis.ucrop.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Unlike uCrop's OverlayView, this stub always dims with four rectangles around the frame and
 * always draws two grid lines each way; there is no circular dimmed layer and no setting for the
 * grid's rows, columns or colours.
 */
class OverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /** The frame in view coordinates. */
    val cropViewRect = RectF()

    /** Told the frame after the user changed it. */
    var overlayViewChangeListener: ((RectF) -> Unit)? = null

    private var freestyleCropMode = FREESTYLE_CROP_MODE_DISABLE
    private var showCropGrid = true
    private var keepAspectRatio = true
    private var targetAspectRatio = 0f

    private val density = resources.displayMetrics.density
    private val touchSlop = 24 * density
    private val minSize = 48 * density
    private var activeCorner = -1
    private var lastX = 0f
    private var lastY = 0f

    private val dimmedPaint = Paint().apply { color = DIMMED_COLOR; style = Paint.Style.FILL }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE; style = Paint.Style.STROKE; strokeWidth = 1.5f * density
    }
    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x80FFFFFF.toInt(); style = Paint.Style.STROKE; strokeWidth = 1f * density
    }
    private val cornerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE; style = Paint.Style.STROKE; strokeWidth = 3f * density
    }

    /** 0 the frame stays put, 1 its corners can be dragged, 2 likewise, other touches pass through. */
    fun setFreestyleCropMode(mode: Int) {
        freestyleCropMode = mode
    }

    fun setShowCropGrid(show: Boolean) {
        showCropGrid = show
        postInvalidate()
    }

    /** While true, dragging a corner keeps the frame's aspect ratio. */
    fun setKeepAspectRatio(keep: Boolean) {
        keepAspectRatio = keep
    }

    /** Makes the largest frame of [ratio] (width over height) in the padded view, centred. */
    fun setTargetAspectRatio(ratio: Float) {
        targetAspectRatio = ratio
        if (width > 0) {
            cropViewRect.set(centeredRect(this, ratio))
            postInvalidate()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed && targetAspectRatio > 0f) {
            cropViewRect.set(centeredRect(this, targetAspectRatio))
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (cropViewRect.isEmpty) return
        val r = cropViewRect
        val w = width.toFloat()
        val h = height.toFloat()
        canvas.drawRect(0f, 0f, w, r.top, dimmedPaint)
        canvas.drawRect(0f, r.bottom, w, h, dimmedPaint)
        canvas.drawRect(0f, r.top, r.left, r.bottom, dimmedPaint)
        canvas.drawRect(r.right, r.top, w, r.bottom, dimmedPaint)
        if (showCropGrid) {
            for (i in 1..2) {
                val x = r.left + r.width() * i / 3
                val y = r.top + r.height() * i / 3
                canvas.drawLine(x, r.top, x, r.bottom, gridPaint)
                canvas.drawLine(r.left, y, r.right, y, gridPaint)
            }
        }
        canvas.drawRect(r, framePaint)
        if (freestyleCropMode != FREESTYLE_CROP_MODE_DISABLE) {
            val len = 16 * density
            for ((x, y) in corners()) {
                val dx = if (x == r.left) len else -len
                val dy = if (y == r.top) len else -len
                canvas.drawLine(x, y, x + dx, y, cornerPaint)
                canvas.drawLine(x, y, x, y + dy, cornerPaint)
            }
        }
    }

    private fun corners() = listOf(
        cropViewRect.left to cropViewRect.top,
        cropViewRect.right to cropViewRect.top,
        cropViewRect.right to cropViewRect.bottom,
        cropViewRect.left to cropViewRect.bottom
    )

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (freestyleCropMode == FREESTYLE_CROP_MODE_DISABLE || cropViewRect.isEmpty) return false
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activeCorner = corners().indexOfFirst { (cx, cy) -> abs(cx - x) < touchSlop && abs(cy - y) < touchSlop }
                lastX = x
                lastY = y
                // In uCrop, mode 1 moves the whole frame when the drag starts inside it; this stub
                // only resizes from the corners, so in mode 1 a touch inside the frame away from a
                // corner is kept but moves nothing.
                if (activeCorner < 0) {
                    // Mode 2 lets the image below have the touch.
                    return freestyleCropMode != FREESTYLE_CROP_MODE_ENABLE_WITH_PASS_THROUGH
                }
                return true
            }
            MotionEvent.ACTION_MOVE -> if (activeCorner >= 0 && event.pointerCount == 1) {
                moveCorner(activeCorner, x, y)
                postInvalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (activeCorner >= 0) {
                activeCorner = -1
                overlayViewChangeListener?.invoke(RectF(cropViewRect))
                return true
            }
        }
        return activeCorner >= 0
    }

    private fun moveCorner(corner: Int, x: Float, y: Float) {
        val bounds = RectF(paddingLeft.toFloat(), paddingTop.toFloat(), (width - paddingRight).toFloat(), (height - paddingBottom).toFloat())
        val r = RectF(cropViewRect)
        val nx = x.coerceIn(bounds.left, bounds.right)
        val ny = y.coerceIn(bounds.top, bounds.bottom)
        when (corner) {
            0 -> { r.left = min(nx, r.right - minSize); r.top = min(ny, r.bottom - minSize) }
            1 -> { r.right = max(nx, r.left + minSize); r.top = min(ny, r.bottom - minSize) }
            2 -> { r.right = max(nx, r.left + minSize); r.bottom = max(ny, r.top + minSize) }
            3 -> { r.left = min(nx, r.right - minSize); r.bottom = max(ny, r.top + minSize) }
        }
        if (keepAspectRatio && cropViewRect.height() > 0) {
            // The height follows the width, from the fixed corner.
            val ratio = cropViewRect.width() / cropViewRect.height()
            val newHeight = r.width() / ratio
            if (corner == 0 || corner == 1) r.top = r.bottom - newHeight else r.bottom = r.top + newHeight
            if (r.top < bounds.top || r.bottom > bounds.bottom) return
        }
        cropViewRect.set(r)
    }

    companion object {
        const val FREESTYLE_CROP_MODE_DISABLE = 0
        const val FREESTYLE_CROP_MODE_ENABLE = 1
        const val FREESTYLE_CROP_MODE_ENABLE_WITH_PASS_THROUGH = 2

        private const val DIMMED_COLOR = 0x8C000000.toInt()

        /** The largest rectangle of [ratio] inside [view]'s padding, centred. */
        fun centeredRect(view: View, ratio: Float): RectF {
            val contentW = (view.width - view.paddingLeft - view.paddingRight).toFloat()
            val contentH = (view.height - view.paddingTop - view.paddingBottom).toFloat()
            if (contentW <= 0f || contentH <= 0f || ratio <= 0f) return RectF()
            var w = contentW
            var h = w / ratio
            if (h > contentH) {
                h = contentH
                w = h * ratio
            }
            val left = view.paddingLeft + (contentW - w) / 2
            val top = view.paddingTop + (contentH - h) / 2
            return RectF(left, top, left + w, top + h)
        }
    }
}
