/*
 * TextView that paints its text with a two-colour linear gradient, running across the text width
 * or down one line height. Both colours and the direction come from XML attributes, and the
 * gradient is rebuilt when the layout bounds change.
 */
package com.valvobex.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var startColor = Color.BLUE
    private var endColor = Color.GREEN

    private var isVertical = false

    init {
        attrs?.run {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView)

            // Attributes are read by raw index, which must match the order of
            // R.styleable.GradientTextView; without attrs, the defaults blue and green apply.
            isVertical = typedArray.getBoolean(1, false)
            startColor = typedArray.getColor(2, startColor)
            endColor = typedArray.getColor(0, endColor)

            typedArray.recycle()
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The shader is rebuilt only when the bounds change, so new text with the same bounds
        // keeps the old gradient width.
        if (changed) {
            if (isVertical) {
                paint.shader = LinearGradient(
                    0f, 0f, 0f, lineHeight.toFloat(), startColor, endColor, Shader.TileMode.CLAMP
                )
            } else {
                val width = paint.measureText(text.toString())
                paint.shader =
                    LinearGradient(0f, 0f, width, 0f, startColor, endColor, Shader.TileMode.CLAMP)
            }
        }
    }
}
