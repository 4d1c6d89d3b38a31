/*
 * Strokes a given Path, scaled to fit the size the view is measured at. setPath copies the path
 * and empties bounds. The next onMeasure computes the path bounds, derives a scale from the
 * available size less strokePadding, and transforms the stored path in place. That transform runs
 * only while bounds was empty beforehand, so each setPath is followed by at most one rescale.
 * onDraw strokes the path in white, or in the selected colour.
 */
package com.valvobex.wallpaper.ui.diy.crop.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R

class PathView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs, 0) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val path = Path()

    private val bounds = RectF()
    /**
     * Twice the stroke width, so half of it on each side keeps the stroke inside the view.
     */
    private var strokePadding: Int = 0

    private val matrix = Matrix()

    @ColorInt
    private val normalColor: Int = Color.WHITE

    @ColorInt
    private val selectedColor: Int

    init {
        val strokeWidth = resources
            .getDimensionPixelSize(R.dimen.ucrop_default_crop_path_stoke_width).toFloat()
        strokePadding = (2 * strokeWidth).toInt()
        selectedColor = ContextCompat.getColor(context, R.color.crop_path_selector_color)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = if (isSelected) selectedColor else normalColor
        canvas?.drawPath(path, paint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val heightSize = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom

        // Read before computeBounds refills bounds. It is true only before the first measure and
        // right after setPath.
        val boundsInvalidate = bounds.isEmpty
        path.computeBounds(bounds, false)
        // A zero size means no space was offered, so the path's own bounds plus the padding are
        // used.
        val pathWidth = if (widthSize == 0) {
            bounds.width().toInt() + strokePadding
        } else {
            widthSize
        }
        val pathHeight = if (heightSize == 0) {
            bounds.height().toInt() + strokePadding
        } else {
            heightSize
        }

        // Example: widthSize 100, heightSize 50, strokePadding 8 and bounds 200x50 give
        // min(92/200, 42/50) = 0.46. When both sizes are zero the scale is 0 and the path is not
        // scaled.
        val scale = when {
            widthSize == 0 && heightSize == 0 -> {
                0f
            }

            widthSize != 0 && heightSize != 0 -> {
                minOf(
                    (pathWidth - strokePadding).toFloat() / bounds.width(),
                    (pathHeight - strokePadding).toFloat() / bounds.height()
                )
            }

            widthSize != 0 -> {
                (pathWidth - strokePadding).toFloat() / bounds.width()
            }

            else -> {
                (pathHeight - strokePadding).toFloat() / bounds.height()
            }
        }
        // The stored path is scaled in place, so bounds still holds the unscaled extent. The sizes
        // below multiply that extent by scale.
        if (boundsInvalidate) {
            matrix.reset()
            if (scale > 0) {
                matrix.postScale(scale, scale)
            }
            // Shifts by half the padding less one pixel. The bounds' left and top are not
            // subtracted, so a path that does not start at the origin keeps its scaled offset.
            matrix.postTranslate(
                strokePadding / 2f - 1,
                strokePadding / 2f - 1
            )
            path.transform(matrix)
        }

        val w = if (widthSize != 0) {
            widthSize
        } else {
            if (scale > 0) {
                // The bounds width is truncated to Int before it is scaled, so the result can fall
                // short by up to the scale.
                scale * bounds.width().toInt() + strokePadding
            } else {
                bounds.width().toInt() + strokePadding
            }
        }

        val h = if (heightSize != 0) {
            heightSize
        } else {
            if (scale > 0) {
                scale * bounds.height().toInt() + strokePadding
            } else {
                bounds.height().toInt() + strokePadding
            }
        }

        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(w.toInt() + paddingLeft + paddingRight, widthMode),
            MeasureSpec.makeMeasureSpec(h.toInt() + paddingTop + paddingBottom, heightMode)
        )
    }

    /**
     * The path is copied into this view's own Path. Emptying bounds marks it for rescaling at the
     * measure pass requested here.
     */
    fun setPath(path: Path) {
        this.path.reset()
        bounds.setEmpty()
        this.path.set(path)
        requestLayout()
        postInvalidate()
    }
}
