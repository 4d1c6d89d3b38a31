/*
 * FrameLayout that sets one side from the other, with ratio = width / height, when only one
 * measure spec is EXACTLY. If both or neither are exact, or the ratio is 0, normal measuring
 * applies. Only the two-argument constructor exists.
 */
package com.valvobex.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class RatioFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    var ratio: Float = 0f
        set(value) {
            // requestLayout runs only when the value actually changes.
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioFrameLayout)
        ratio = typedArray.getFloat(R.styleable.RatioFrameLayout_ratio, 0f)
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
                // Width 1000 exact, with 20 padding on each side and ratio 2, gives 960 / 2 = 480
                // inside, so the height is 20 + 480 + 20 = 520.
                val height = paddingTop + (widthSize / ratio + 0.5f).toInt() + paddingBottom
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            }
        } else if (widthMode != MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            if (ratio != 0f) {
                // The +0.5 rounds to the nearest pixel: height 333 with ratio 1.5 gives 499.5 +
                // 0.5 = 500.
                val width = paddingLeft + (heightSize * ratio + 0.5f).toInt() + paddingRight
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
