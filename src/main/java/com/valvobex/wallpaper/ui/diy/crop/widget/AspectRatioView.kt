/*
 * A selectable tile for one aspect-ratio choice that draws a centred label and, depending on the
 * choice, a decorative outline around it. setAspectRatio picks a drawing mode from the ratio's
 * title, rebuilds the label and reportContent, and recomputes cropRect. onSizeChanged stores the
 * new size and centre and also recomputes cropRect, so the rect matches the latest size and ratio
 * whichever call comes last. onDraw always draws the label, colouring it by isSelected, and then
 * draws the mode's outline. Only the fixed-ratio mode uses cropRect and showCorners.
 */
package com.valvobex.wallpaper.ui.diy.crop.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PathEffect
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.ui.diy.crop.AspectRatio
import java.util.Locale

class AspectRatioView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    private var viewWidth = 0
    private var viewHeight = 0
    private var centerX = 0
    private var centerY = 0
    /**
     * Pixel gap kept clear above and below the label when the fixed-ratio outline has to be
     * clipped around it.
     */
    private val textGap: Int

    // 1 = free, 2 = origin, -1 = fixed ratio
    private var mode = -1

    /**
     * The largest rect of the current ratio centred in the view, shrunk so the stroke and the
     * corner squares stay inside the view bounds.
     */
    private val cropRect = Rect()
    /**
     * getTextBounds fills this relative to the text origin, and onDraw then offsets it to where
     * the label was drawn, so it can be compared with cropRect.
     */
    private val textRect = Rect()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var ratioText: String
    private var ratioX = 1
    private var ratioY = 1

    private val strokeWidth: Int
    private val cornerSize: Int
    private val rectColor: Int
    private val fillColor: Int
    /**
     * Only the fixed-ratio branch reads this, and setting it does not redraw, so the caller must
     * invalidate.
     */
    var showCorners = false

    /**
     * Holds the last ratio's title, or "X:Y" when the title is null; it reads "Origin" until
     * setAspectRatio is first called.
     */
    var reportContent = "Origin"
        private set

    init {
        textGap = context.resources.getDimensionPixelSize(R.dimen.ucrop_aspect_ratio_rect_text_gap)
        strokeWidth =
            context.resources.getDimensionPixelSize(R.dimen.ucrop_aspect_ratio_rect_thickness)
        cornerSize = context.resources.getDimensionPixelSize(R.dimen.crop_aspect_ratio_rect_cap_size)
        rectColor = ContextCompat.getColor(context, R.color.crop_aspect_ratio_rect_color)
        fillColor = ContextCompat.getColor(context, R.color.crop_aspect_ratio_fill_color)
        // The label starts as "1:1", built from the default ratio parts.
        ratioText = String.format(Locale.US, "%d:%d", ratioX, ratioY)
        paint.textSize =
            context.resources.getDimensionPixelSize(R.dimen.ucrop_aspect_ratio_text_size).toFloat()
    }

    /**
     * Fits the ratio into the view. Example: a 300x200 view with 16:9 (about 1.78) gives 1.5,
     * which is not larger, so the width stays 300 and the height is (300 / 1.78).toInt() = 168.
     * That gives the rect (0,16)-(300,184) before the inset. A ratio of 0 takes the whole view.
     */
    private fun updateCropRect() {
        val aspectRatio = aspectRatio
        var width: Int
        var height: Int
        if (aspectRatio == 0f) {
            width = viewWidth
            height = viewHeight
        } else if (viewWidth.toFloat() / viewHeight > aspectRatio) {
            height = viewHeight
            width = (viewHeight * aspectRatio).toInt()
        } else {
            width = viewWidth
            height = (viewWidth / aspectRatio).toInt()
        }
        val strokeOffset = strokeWidth / 2
        val cornerOffset = cornerSize / 2
        cropRect.set(
            centerX - width / 2, centerY - height / 2,
            centerX + width / 2, centerY + height / 2
        )
        // Half the stroke plus half the corner square, because both are centred on the rect's
        // edges and corners.
        val inset = strokeOffset + cornerOffset
        cropRect.inset(inset, inset)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        paint.style = Paint.Style.FILL
        paint.color = if (isSelected) fillColor else rectColor
        paint.strokeWidth = 0f

        paint.getTextBounds(ratioText, 0, ratioText.length, textRect)
        // Subtracting the bounds' left and bottom turns the box offsets, which are relative to the
        // baseline, into a baseline position that centres the glyph box in the view.
        val tx = (viewWidth - textRect.width()) / 2f - textRect.left
        val ty = (viewHeight + textRect.height()) / 2f - textRect.bottom
        canvas.drawText(ratioText, tx, ty, paint)
        // Moves textRect into canvas coordinates so that the containment test and the clips below
        // line up with the drawn text.
        textRect.offset(tx.toInt(), ty.toInt())
        when (mode) {
            // Free
            1 -> {
                // Free mode draws across the View's full width and height, not cropRect.
                paint.strokeWidth = strokeWidth.toFloat()
                val offset = strokeWidth / 2f
                val rw = width.toFloat()
                val rh = height.toFloat()
                // One third of the width sets the corner segments' length and both coordinates of
                // the diagonal endpoints, vertical as well as horizontal.
                val rw3 = (rw / 3.0).toFloat()

                // Each pair of lines forms one corner bracket, inset by half the stroke so the
                // stroke is not cut off at the view edge.
                canvas.drawLine(0f, offset, rw3, offset, paint)
                canvas.drawLine(offset, 0f, offset, rw3, paint)

                canvas.drawLine(offset, rw3 * 2, offset, rh, paint)
                canvas.drawLine(0f, rh - offset, rw3, rh - offset, paint)

                canvas.drawLine(rw3 * 2, rh - offset, rw, rh - offset, paint)
                canvas.drawLine(rw - offset, rh, rw - offset, rw3 * 2, paint)

                canvas.drawLine(rw - offset, 0f, rw - offset, rw3, paint)
                canvas.drawLine(rw3 * 2, offset, rw, offset, paint)

                // Four diagonals run from the view corners toward points one third and two thirds
                // along.
                canvas.drawLine(0f, 0f, rw3, rw3, paint)
                canvas.drawLine(0f, rh, rw3, rw3 * 2, paint)

                canvas.drawLine(rw, rh, rw3 * 2, rw3 * 2, paint)
                canvas.drawLine(rw, 0f, rw3 * 2, rw3, paint)
            }

            // Origin
            2 -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = strokeWidth.toFloat()
                val offset = strokeWidth / 2f
                val rw = width.toFloat()
                val rh = height.toFloat()

                // A full-view outline, inset by half the stroke, with diagonals only from the
                // top-left and bottom-right corners.
                canvas.drawRect(offset, offset, rw - offset, rh - offset, paint)
                val rw3 = (rw / 3.0).toFloat()
                canvas.drawLine(0f, 0f, rw3, rw3, paint)
                canvas.drawLine(rw, rh, rw3 * 2, rw3 * 2, paint)
            }

            else -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = strokeWidth.toFloat()
                // When the label lies wholly inside the rect, the outline is drawn whole.
                // Otherwise it is drawn twice through clips: once left of the label's right edge
                // and above it less textGap, and once right of its left edge and below it plus
                // textGap. This keeps strokes off the label.
                if (cropRect.contains(textRect)) {
                    canvas.drawRect(cropRect, paint)
                } else {
                    canvas.save()
                    canvas.clipRect(0, 0, textRect.right, textRect.top - textGap)
                    canvas.drawRect(cropRect, paint)
                    canvas.restore()

                    canvas.save()
                    canvas.clipRect(textRect.left, textRect.bottom + textGap, viewWidth, viewHeight)
                    canvas.drawRect(cropRect, paint)
                    canvas.restore()
                }

                // Filled squares cornerSize wide are centred on each corner, always in rectColor
                // whatever the selection. The next onDraw resets the colour at the start.
                if (showCorners) {
                    paint.style = Paint.Style.FILL
                    paint.color = rectColor
                    paint.strokeWidth = 0f
                    val left = cropRect.left.toFloat()
                    val top = cropRect.top.toFloat()
                    val right = cropRect.right.toFloat()
                    val bottom = cropRect.bottom.toFloat()
                    val offset = cornerSize / 2f
                    canvas.drawRect(
                        left - offset,
                        top - offset,
                        left + offset,
                        top + offset,
                        paint
                    )
                    canvas.drawRect(
                        right - offset,
                        top - offset,
                        right + offset,
                        top + offset,
                        paint
                    )
                    canvas.drawRect(
                        left - offset,
                        bottom - offset,
                        left + offset,
                        bottom + offset,
                        paint
                    )
                    canvas.drawRect(
                        right - offset,
                        bottom - offset,
                        right + offset,
                        bottom + offset,
                        paint
                    )
                }
            }
        }
    }

    /**
     * Applies to every stroke drawn with the shared paint. It does not redraw by itself.
     */
    fun setPathEffect(effect: PathEffect) {
        paint.pathEffect = effect
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewWidth = w
        viewHeight = h
        // The centre must be set before updateCropRect, which places the rect around it.
        centerX = viewWidth / 2
        centerY = viewHeight / 2

        updateCropRect()
    }

    /**
     * Titles are matched exactly against "Free" and "Origin". Any other title, or null, gives
     * fixed-ratio mode with an "X:Y" label. postInvalidate lets this be called off the UI thread.
     */
    fun setAspectRatio(aspectRatio: AspectRatio) {
        ratioX = aspectRatio.aspectRatioX
        ratioY = aspectRatio.aspectRatioY
        when (aspectRatio.aspectRatioTitle) {
            "Free" -> {
                mode = 1
                ratioText = "Free"
            }

            "Origin" -> {
                mode = 2
                ratioText = "Origin"
            }

            else -> {
                mode = -1
                ratioText = String.format(Locale.US, "%d:%d", ratioX, ratioY)
            }
        }
        reportContent =
            aspectRatio.aspectRatioTitle ?: String.format(Locale.US, "%d:%d", ratioX, ratioY)
        updateCropRect()

        postInvalidate()
    }

    /**
     * Returns 0f when either part is zero or negative, and updateCropRect treats 0f as filling the
     * whole view.
     */
    val aspectRatio: Float
        get() {
            return if (ratioX > 0 && ratioY > 0) {
                ratioX.toFloat() / ratioY
            } else {
                0f
            }
        }
}
