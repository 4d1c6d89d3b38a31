/*
 * Image view that measures one side from the other, with ratio as width divided by height,
 * whenever exactly one spec is EXACTLY. A ratio of 0, or any other pair of modes, leaves the specs
 * as given; the result then goes to the normal image measuring.
 */
package com.valvobex.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class RatioImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var ratio: Float = 0f
        set(value) {
            // Only a changed value triggers requestLayout.
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    /**
     * A missing attribute or null attrs leaves the ratio at 0, which disables the resize.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioImageView)
        ratio = typedArray.getFloat(R.styleable.RatioImageView_ratio, 0f)
        typedArray.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        val heightSize = MeasureSpec.getSize(heightMeasureSpec) - paddingTop - paddingBottom

        if (widthMode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            if (ratio != 0f) {
                // Width 300 exact, no padding and ratio 0.75 give height 400.
                val height = paddingTop + (widthSize / ratio + 0.5f).toInt() + paddingBottom
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            }
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            if (ratio != 0f) {
                // Height 400 exact with ratio 0.75 gives width 300.
                val width = paddingLeft + (heightSize * ratio + 0.5f).toInt() + paddingRight
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
