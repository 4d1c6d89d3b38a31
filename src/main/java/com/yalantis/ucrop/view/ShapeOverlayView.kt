/*
 * Shows a preset crop shape scaled to fit the padded view, dims everything outside it and strokes
 * its dashed outline. setShapePath clears any earlier fitting and fits at once if layout has
 * already measured the content area; otherwise onLayout does the fit, because fitting needs
 * contentWidth and contentHeight. Each fit reports the placed path to cropPathChangeListener.
 */
package com.yalantis.ucrop.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.View
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import crop.CropPathChangeListener
import kotlin.math.max
import kotlin.math.min

class ShapeOverlayView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // Only the outline is drawn, so the kept shape stays visible.
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimensionPixelSize(R.dimen.ucrop_default_crop_path_stoke_width).toFloat()
        color = Color.WHITE
        pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)
    }

    // contains the shape's points
    private val shapePath = Path()
    /**
     * Bounds of the shape before transformation; once non-empty, the shape counts as already
     * fitted.
     */
    private val bounds = RectF()
    private val tempBounds = RectF()
    /**
     * Collects scale and translation through post calls, so setShapePath resets it before each new
     * fit.
     */
    private val matrix = Matrix()
    private var dimmedColor: Int = resources.getColor(R.color.ucrop_color_default_dimmed)
    private var centerX = 0
    private var contentHeight = 0
    private var contentWidth = 0
    var cropPathChangeListener: CropPathChangeListener? = null

    /**
     * Scales the shape so its longer side equals the shorter content side, centers it vertically,
     * then centers it horizontally. Example: content 600 by 400, no padding, and a shape 50 by 100
     * with its left edge at 0. The scale is 4, giving 200 by 400 at top 0, and centerX 300 minus
     * half the width, 100, shifts it right by 200, so it spans 200 to 400.
     */
    fun fitPathToView() {
        shapePath.computeBounds(bounds, false)
        val scale = min(contentWidth, contentHeight) / max(bounds.width(), bounds.height())

        matrix.apply {
            postScale(scale, scale)
            postTranslate(paddingLeft.toFloat(), (contentHeight - bounds.height() * scale) / 2 + paddingTop)
        }
        shapePath.transform(matrix)

        centerX = (width - paddingLeft - paddingRight) / 2
        val centerY = (height - paddingTop - paddingBottom) / 2

        shapePath.computeBounds(tempBounds, false)
        shapePath.offset(centerX - tempBounds.width() / 2, 0f)

        cropPathChangeListener?.onCropPathUpdated(shapePath)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        centerX = (width - paddingLeft - paddingRight) / 2
        val centerY = (height - paddingTop - paddingBottom) / 2

        if (!shapePath.isEmpty) {
            canvas?.apply {
                save()
                // The DIFFERENCE clip tints only what lies outside the shape, and save and restore
                // keep that clip to this fill alone.
                clipPath(shapePath, Region.Op.DIFFERENCE)
                drawColor(dimmedColor)
                restore()
            }
        }
        if (!shapePath.isEmpty) {
            canvas?.drawPath(shapePath, paint)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Content size is refreshed only when the layout actually changed.
        if (changed) {
            contentWidth = width - paddingLeft - paddingRight
            contentHeight = height - paddingTop - paddingBottom
        }

        // Fit the shape to the view if not already fitted.
        if (bounds.isEmpty && !shapePath.isEmpty) {
            fitPathToView()
        }
    }

    fun setShapePath(path: Path) {
        shapePath.reset()
        // Reset previous calculations.
        bounds.setEmpty()
        tempBounds.setEmpty()
        matrix.reset()

        shapePath.set(path)

        // Fit only if layout was already called.
        if (contentWidth != 0) {
            fitPathToView()
        }

        postInvalidate()
    }
}
