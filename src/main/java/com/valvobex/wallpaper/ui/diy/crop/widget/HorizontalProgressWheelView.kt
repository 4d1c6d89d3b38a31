/*
 * A horizontal wheel of evenly spaced tick lines over an edge-to-centre gradient that the user
 * drags sideways. onSizeChanged fixes the content area, the centre and maxScroll, and restores
 * scrollOffset from scrollPercent. onTouchEvent clamps scrollOffset to [-maxScroll, maxScroll],
 * keeps scrollPercent in step, and calls the listener's start, scroll and finish hooks.
 * setScrollPercent moves the wheel from code without calling the listener. onDraw shifts the ticks
 * by scrollOffset modulo the tick spacing, so the row seems to scroll without end.
 */
package com.valvobex.wallpaper.ui.diy.crop.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import kotlin.math.abs

class HorizontalProgressWheelView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    /**
     * Makes onScrollStarted fire only once per drag.
     */
    private var dragging = false
    private var lastTouchX = 0f
    private var scrollOffset = 0f
    private var maxScroll = 0f
    /**
     * Position as a fraction of maxScroll in [-1, 1]. It survives size changes, while scrollOffset
     * is rebuilt from it.
     */
    private var scrollPercent = 0f
    private var scrollingListener: ScrollingListener? = null

    private var contentWidth = 0
    private var contentHeight = 0
    private var centerX = 0f
    private var centerY = 0f

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val lineWidth: Int
    private val lineHeight: Int
    private val midLineWidth: Float
    private val midLineHeight: Int
    private val lineMargin: Int
    private val lineColor: Int
    private val centerLineColor: Int
    private val midLineColor: Int
    private val bgEdgeColor: Int
    private val bgCenterColor: Int

    init {
        lineWidth =
            context.resources.getDimensionPixelSize(R.dimen.ucrop_width_horizontal_wheel_progress_line)
        lineHeight =
            context.resources.getDimensionPixelSize(R.dimen.ucrop_height_horizontal_wheel_progress_line)
        midLineWidth =
            context.resources.getDimensionPixelSize(R.dimen.ucrop_width_middle_wheel_progress_line)
                .toFloat()
        midLineHeight =
            context.resources.getDimensionPixelSize(R.dimen.ucrop_height_middle_wheel_progress_line)
        lineMargin =
            context.resources.getDimensionPixelSize(R.dimen.ucrop_margin_horizontal_wheel_progress_line)
        lineColor = ContextCompat.getColor(context, R.color.crop_color_progress_wheel_line)
        centerLineColor =
            ContextCompat.getColor(context, R.color.crop_color_progress_wheel_center_line)
        midLineColor = ContextCompat.getColor(context, R.color.crop_color_progress_wheel_mid_line)
        bgEdgeColor = ContextCompat.getColor(context, R.color.crop_color_progress_wheel_bg_edge)
        bgCenterColor =
            ContextCompat.getColor(context, R.color.crop_color_progress_wheel_bg_center)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The number of ticks that fit, forced odd so one tick can sit in the middle. Example:
        // contentWidth 100, lineWidth 2 and lineMargin 8 give 108 / 10 = 10, which becomes 9.
        val size =
            ((contentWidth + lineMargin) / (lineWidth + lineMargin)).let {
                if (it % 2 == 0) it - 1 else it
            }
        // The number of ticks that fade at each end, 2 for 9 ticks.
        val bgAreaCount = size / 4
        // For the example, 2*9 + 8*8 = 82.
        val totalWidth = (lineWidth * size + lineMargin * (size - 1)).toFloat()
        // The x of the first tick, centring the row: (100 - 82 + 2) / 2 = 10, plus paddingLeft,
        // plus the remainder. The remainder stays within one spacing and keeps the sign of
        // scrollOffset, so the ticks shift both ways without running out.
        val offsetStart =
            (contentWidth - totalWidth + lineWidth) / 2f + paddingLeft + (scrollOffset % (lineWidth + lineMargin))

        // Draw ScrollBg
        val sw = width.toFloat()
        val sh = height / 2f
        // The gradient stop, as a fraction of the view width, where the edge colour gives way to
        // the centre colour. It sits at the first tick past the faded ones, and 1 - rate mirrors
        // it on the right.
        val rate =
                (offsetStart + (lineMargin + lineWidth) * bgAreaCount) / sw
        val shader = LinearGradient(
            0f,
            sh,
            sw,
            sh,
            intArrayOf(bgEdgeColor, bgCenterColor, bgCenterColor, bgEdgeColor),
            floatArrayOf(0f, rate, 1 - rate, 1f),
            Shader.TileMode.REPEAT
        )
        paint.shader = shader
        paint.style = Paint.Style.FILL
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        // The shader is cleared so the ticks draw in plain colours.
        paint.shader = null
        val hl = centerY - lineHeight / 2
        val hr = centerY + lineHeight / 2

        for (i in 0 until size) {
            val line = offsetStart + ((lineWidth + lineMargin) * i)
            // A tick gets centerLineColor when its x minus scrollOffset falls within lineMargin of
            // centerX.
            if (abs(line - scrollOffset - centerX) < lineMargin) {
                paint.color = centerLineColor
            } else {
                paint.color = lineColor
            }
            // Alpha ramps up over the end ticks. With bgAreaCount 2, ticks 0 and 1 get 85 and 170,
            // and ticks 8 and 7 mirror them.
            paint.alpha = if (i < bgAreaCount) {
                (255 * ((i + 1) / (bgAreaCount + 1f))).toInt()
            } else if (i > size - bgAreaCount - 1) {
                (255 * ((size - i) / (bgAreaCount + 1f))).toInt()
            } else {
                255
            }
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = lineWidth.toFloat()
            canvas.drawLine(line, hl, line, hr, paint)
        }

        // The middle marker is drawn last, over the ticks, at centerX, and does not move with
        // scrolling.
        paint.color = midLineColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = midLineWidth
        val x = centerX
        val y1 = centerY - midLineHeight / 2
        val y2 = centerY + midLineHeight / 2
        canvas.drawLine(x, y1, x, y2, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        contentWidth = w - paddingLeft - paddingRight
        contentHeight = h - paddingTop - paddingBottom
        centerX = contentWidth / 2f + paddingLeft
        centerY = contentHeight / 2f + paddingTop

        // Bounds scrollOffset on both sides. Before the first size change it is 0, so touches
        // cannot move the wheel.
        maxScroll = centerX - lineWidth
        scrollOffset = maxScroll * scrollPercent
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
            }

            MotionEvent.ACTION_MOVE -> {
                var distance = event.x - lastTouchX
                // A zero move, or an offset already outside the range, is ignored but still
                // consumed.
                if (distance == 0f || abs(scrollOffset) > maxScroll) {
                    return true
                }
                // onScrollStarted fires once per drag. The flag resets on ACTION_UP or ACTION_CANCEL.
                if (!dragging) {
                    dragging = true;
                    scrollingListener?.onScrollStarted();
                }
                // Clamps the step to the range. Example: maxScroll 100, offset 90 and distance 20
                // give a step of 10 and an offset of 100.
                if (scrollOffset + distance > maxScroll) {
                    distance = maxScroll - scrollOffset
                } else if (scrollOffset + distance < -maxScroll) {
                    distance = -maxScroll - scrollOffset
                }
                scrollOffset += distance
                // Guarded so a zero maxScroll never divides.
                if (maxScroll > 0f) scrollPercent = scrollOffset / maxScroll
                lastTouchX = event.x
                // The listener gets the clamped step, and maxScroll as the total.
                scrollingListener?.onScroll(distance, maxScroll)
                postInvalidate()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                // This fires on every up or cancel, even when no move started a drag.
                scrollingListener?.onScrollFinished();
            }
        }
        // Consuming every event, including ACTION_DOWN, is what makes the view receive the
        // following move events.
        return true
    }

    /**
     * Out-of-range values are ignored. Before sizing, maxScroll is 0, so only the percent is
     * stored, and onSizeChanged applies it later.
     */
    fun setScrollPercent(@FloatRange(from = -1.0, to = 1.0) percent: Float) {
        if (percent < -1f || percent > 1f) return
        scrollPercent = percent
        if (maxScroll > 0f) {
            scrollOffset = scrollPercent * maxScroll
            invalidate()
        }
    }

    fun setScrollingListener(listener: ScrollingListener) {
        scrollingListener = listener
    }

    interface ScrollingListener {
        fun onScrollStarted()

        fun onScroll(delta: Float, total: Float)

        fun onScrollFinished()
    }
}
