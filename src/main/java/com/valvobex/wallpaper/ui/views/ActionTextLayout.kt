/*
 * Builds a clickable row from a logo image and a text view, styled entirely from XML attributes
 * and forwarding clicks to a callback. The init block inflates the binding and applies text color,
 * size and string only when each attribute is present. It then sizes the logo and sets its
 * margins, and pads the text so it starts just inside the logo's width. When an end drawable is
 * given, it is drawn after the text and the right padding is made tighter. Callers assign
 * actionLayoutClick, replace the text, or reach the logo through getActionView.
 */
package com.valvobex.wallpaper.ui.views

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.R.styleable
import com.valvobex.wallpaper.databinding.LayoutActionViewBinding
import app.util.dpToPx

class ActionTextLayout(
    mContext: Context,
    attrs: AttributeSet?,
) : FrameLayout(mContext, attrs) {

    /**
     * Null when the endDrawable attribute is absent, which selects the wider right padding further
     * down.
     */
    private var endDrawable: Drawable? = null

    private val binding: LayoutActionViewBinding

    init {
        binding = LayoutActionViewBinding.inflate(LayoutInflater.from(mContext), this, true)
        // All attribute reads must happen before recycle() below; values already pulled out, such
        // as the drawables and sizes, stay usable afterwards.
        val attributes = mContext.obtainStyledAttributes(attrs, styleable.ActionTextLayout)
        endDrawable = attributes.getDrawable(styleable.ActionTextLayout_endDrawable)

        // 获取TextView颜色，尺寸属性
        if (attributes.hasValue(styleable.ActionTextLayout_tvTextColor)) {
            val textColor = attributes.getColor(
                styleable.ActionTextLayout_tvTextColor,
                ContextCompat.getColor(getContext(), R.color.action_text_layout_color)
            )
            binding.tvText.setTextColor(textColor)
        }

        if (attributes.hasValue(styleable.ActionTextLayout_tvTextSize)) {
            val textSize = attributes.getDimensionPixelSize(
                styleable.ActionTextLayout_tvTextSize,
                resources.getDimensionPixelSize(R.dimen.action_text_layout_text_size)
            ).toFloat()
            // The size was read in pixels, so COMPLEX_UNIT_PX keeps it from being scaled again as
            // sp.
            binding.tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }

        if (attributes.hasValue(styleable.ActionTextLayout_tvText)) {
            val text = attributes.getString(styleable.ActionTextLayout_tvText)
            binding.tvText.setText(text)
        }

        // 获取ivActionLogo资源并且设置背景
        val backGround = attributes.getDrawable(styleable.ActionTextLayout_logBackGround)

        // 获取ivActionLogo的布局参数
        val width = attributes.getDimensionPixelSize(
            styleable.ActionTextLayout_logBackGroundWidth,
            30.dpToPx().toInt()
        )
        // The logo defaults to 30dp wide and 32dp tall; the width also sets the text's left
        // padding.
        val height = attributes.getDimensionPixelSize(styleable.ActionTextLayout_logBackGroundHeight, 32.dpToPx().toInt())
        val leftMargin = attributes.getDimensionPixelSize(styleable.ActionTextLayout_logBackGroundLeftMargin, 0)
        val topMargin = attributes.getDimensionPixelSize(styleable.ActionTextLayout_logBackGroundTopMargin, 0)
        val rightMargin = attributes.getDimensionPixelSize(styleable.ActionTextLayout_logBackGroundRightMargin, 0)
        val bottomMargin = attributes.getDimensionPixelSize(styleable.ActionTextLayout_logBackGroundBottomMargin, 0)

        // 设置ivActionLogo的布局参数
        binding.ivActionLogo.run {
            // The cast requires the logo's parent to supply margin-capable params; reassigning
            // layoutParams afterwards makes the new size and margins take effect.
            val param = (layoutParams as MarginLayoutParams).apply {
                this.width = width
                this.height = height
                setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
            }
            layoutParams = param
        }
        attributes.recycle()

        val tvPadding = Rect()
        // Left padding is the logo width minus 4dp, so the text starts slightly under the logo's
        // right edge; with the default 30dp width it comes to about 26dp.
        val tvleft = width - 4.dpToPx().toInt()
        // Without an end drawable the right padding is 10dp; with one it is 2dp, and the drawable
        // is placed at the end at its intrinsic size.
        if (endDrawable == null) {
            tvPadding.set(tvleft, 0, 10.dpToPx().toInt(), 0)
        } else {
            tvPadding.set(tvleft, 0, 2.dpToPx().toInt(), 0)
            binding.tvText.setCompoundDrawablesWithIntrinsicBounds(null, null, endDrawable, null)
        }
        binding.tvText.setPadding(tvPadding.left, tvPadding.top, tvPadding.right, tvPadding.bottom)
        binding.ivActionLogo.background = backGround
        // A click anywhere on the layout calls actionLayoutClick, and does nothing while it is
        // null.
        setOnClickListener {
            actionLayoutClick?.invoke()
        }
    }

    fun getActionView(): ImageView {
        return binding.ivActionLogo
    }

    var actionLayoutClick: (() -> Unit)? = null

    /**
     * Returns a String copy, so later text changes don't affect the returned value.
     */
    fun getCurrentText(): String = binding.tvText.text.toString()

    fun setText(text: CharSequence) {
        binding.tvText.text = text
    }

    /**
     * Shows the number as plain decimal text with no prefix or grouping.
     */
    fun setTextNumber(number: Int) {
        binding.tvText.text = number.toString()
    }

    companion object {

        val DEFAULT_VALUE = 0
    }
}
