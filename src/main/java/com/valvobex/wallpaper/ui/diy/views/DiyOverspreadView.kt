/*
 * Draws a framing overlay. In type 1 it fills the view with fillColor, erases a centred
 * rectangular hole and outlines that hole with dashes. In type 2 it draws only a solid border
 * around the whole view. Styling is read once from XML attributes in init, which sets up the dash,
 * fill and clear paints only when the type read there is 1. onSizeChanged computes the hole
 * geometry that onDraw reuses on every frame, and assigning overspreadType triggers a redraw.
 */
package com.valvobex.wallpaper.ui.diy.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.util.ScreenUtils
import com.valvobex.wallpaper.R

class DiyOverspreadView(context: Context, attributeSet: AttributeSet?) :
    View(context, attributeSet) {

    // 1 covers the view and cuts out a dashed hole, 2 only draws the border
    var overspreadType = 1
        set(value) {
            field = value
            invalidate()
        }

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dashPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Used as a width-to-height ratio: onSizeChanged multiplies the hole height by it to get the
     * hole width.
     */
    private val density = ScreenUtils.getScreenRatio(this.context)
    private val holeRect = RectF()
    private val viewRect = Rect()
    init {
        val typeArray = context.obtainStyledAttributes(attributeSet, R.styleable.DiyOverspreadView)
        val strokeWidth = typeArray.getDimensionPixelSize(
            R.styleable.DiyOverspreadView_android_strokeWidth,
            ScreenUtils.dpToPx(1).toInt()
        )
        val strokeColor =
            typeArray.getColor(R.styleable.DiyOverspreadView_android_strokeColor, Color.WHITE)
        val fillColor = typeArray.getColor(R.styleable.DiyOverspreadView_android_fillColor, Color.WHITE)
        // When the attribute is absent the view falls back to type 2, not to the property's
        // initial value of 1.
        overspreadType = if (typeArray.hasValue(R.styleable.DiyOverspreadView_overspread_type))
            typeArray.getInt(R.styleable.DiyOverspreadView_overspread_type, 1)
        else 2
        typeArray.recycle()
        strokePaint.strokeWidth = strokeWidth.toFloat()
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = strokeColor

        if (overspreadType == 1) {
            dashPaint.set(strokePaint)
            // Dashes and gaps are 10 px each from phase 0, on top of the stroke width and colour
            // copied from strokePaint.
            dashPaint.pathEffect = DashPathEffect(floatArrayOf(10f, 10f), 0f)

            fillPaint.style = Paint.Style.FILL
            fillPaint.color = fillColor

            clearPaint.set(fillPaint)
            // CLEAR wipes destination pixels wherever this paint draws, so drawing the hole with
            // it leaves a transparent window in the fill.
            clearPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (overspreadType == 1) {
            // The fill and the cleared hole go into an offscreen layer, so CLEAR erases only that
            // fill and not what lies beneath the view. The dashed outline is drawn after the
            // restore, so it is not erased.
            val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            canvas.drawRect(viewRect, fillPaint)
            canvas.drawRect(holeRect, clearPaint)
            canvas.restoreToCount(layer)
            canvas.drawRect(holeRect, dashPaint)
        }
        // The solid outer border is drawn in both types.
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), strokePaint)

    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        if (overspreadType == 1) {
            // Horizontally centred hole with the screen's aspect ratio
            val marginV = h * 35f / 320
            val holeHeight = h - 2 * marginV
            val holeWidth = holeHeight * density
            val marginH = (w - holeWidth) / 2
            holeRect.set(marginH, marginV, marginH + holeWidth, h - marginV)
            viewRect.set(0, 0, width, height)
        }
    }
}
