/*
 * LinearLayout that fixes the height from an exact width, or the width from an exact height, using
 * ratio = width / height. The rewritten spec is EXACTLY, so children are laid out within it. Both
 * or neither exact, or a ratio of 0, leave the specs alone. Only the two-argument constructor
 * exists.
 */
package com.valvobex.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class RatioLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    var ratio: Float = 0f
        set(value) {
            // Setting an equal value skips requestLayout.
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioLinearLayout)
        ratio = typedArray.getFloat(R.styleable.RatioLinearLayout_ratio, 0f)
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
                // Width 720 exact, no padding and ratio 16/9 give 405 + 0.5, truncated to 405.
                val height = paddingTop + (widthSize / ratio + 0.5f).toInt() + paddingBottom
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            }
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            if (ratio != 0f) {
                // Height 405 exact at ratio 16/9 gives 720.5, truncated to 720.
                val width = paddingLeft + (heightSize * ratio + 0.5f).toInt() + paddingRight
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
