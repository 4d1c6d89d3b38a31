/*
 * Draws an optional icon bitmap with a centered number on top of it. The init block reads the
 * styling once, at construction: text color, text size, stroke width and the drawable, each with a
 * resource or dp fallback. It then turns the drawable into a bitmap. onDraw paints the icon first
 * and the text over it. Assigning numberText triggers a redraw.
 */
package com.valvobex.wallpaper.ui.puzzle.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import app.util.ScreenUtils

class PuzzleEnergyView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * An empty string skips drawing the number, and any assignment invalidates the view so the
     * next frame shows the new value.
     */
    var numberText: String = ""
        set(value) {
            field = value
            invalidate()
        }
    private var icon: Bitmap?

    init {
        // Attribute indices: 0 = drawable, 1 = text color, 2 = text size, 3 = text border size
        context.obtainStyledAttributes(attrs, com.valvobex.wallpaper.R.styleable.PuzzleEnergyView).apply {
            val numberColor = getColor(
                1,
                ContextCompat.getColor(context, R.color.puzzle_energy_number_text_color)
            )
            val numberTextSize = getDimensionPixelSize(
                2,
                resources.getDimensionPixelSize(R.dimen.puzzle_energy_number_text_size)
            ).toFloat()
            val numberTextBorderSize = getDimensionPixelSize(
                3,
                ScreenUtils.dpToPx(1).toInt()
            ).toFloat()
            val src = getDrawable(0)
            recycle()
            fillPaint.style = Paint.Style.FILL
            textPaint.apply {
                textSize = numberTextSize
                color = numberColor
                strokeWidth = numberTextBorderSize
                typeface = Typeface.DEFAULT_BOLD
                isFakeBoldText = true
                textAlign = Paint.Align.CENTER
            }
            // The drawable is rasterized once here at its intrinsic size. With no drawable
            // attribute, icon stays null and onDraw draws no icon.
            icon = src?.toBitmap()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        icon?.let {
            val srcRect = Rect(0, 0, it.width, it.height)
            // The icon is stretched into the middle five sevenths of the width at full height.
            // With integer division, a 100px wide view gives a horizontal span of 14 to 84 (100/7
            // = 14, 14*6 = 84).
            val destRect = Rect(
                width / 7,
                0,
                width / 7 * 6,
                height
            )
            canvas.drawBitmap(it, srcRect, destRect, fillPaint)
        }

        if (numberText.isNotEmpty()) {
            // drawText treats y as the text baseline, so the digits sit above the vertical middle
            // rather than centered on it. Align.CENTER centers them horizontally on x.
            val y = height / 2f
            val x = width / 2f
            canvas.drawText(
                numberText,
                x,
                y,
                textPaint
            )
        }
    }
}
