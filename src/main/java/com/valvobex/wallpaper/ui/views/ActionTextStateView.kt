/*
 * Draws a button made of a text label and an icon on a background, and can swap those for a
 * loading bar according to a numeric state. The init block reads icon size and drawable,
 * background, text, color, size and bottom margin from attributes, applies them, and starts in
 * STATUS_LOADING. setState stores the state and switches child visibility. A click on the root
 * reports whatever state was last set, so the caller decides what the click means. The textColor,
 * textSize and backgroundRes properties treat zero as "leave unchanged".
 */
package com.valvobex.wallpaper.ui.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.view.updateLayoutParams
import com.valvobex.wallpaper.R.styleable
import com.valvobex.wallpaper.databinding.LayoutActionAdTextBinding
import extensions.invisible as hidden
import extensions.visible
import app.util.dpToPx

class ActionTextStateView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, DEFAULT_VALUE) {

    private val binding: LayoutActionAdTextBinding

    init {
        binding = LayoutActionAdTextBinding.inflate(LayoutInflater.from(context), this, true)
        val attributes = context.obtainStyledAttributes(attrs, styleable.ActionTextStateView)
        // icSize sets both width and height, and the icon's bottom margin is applied only inside
        // this branch, so icBottomMargin has no effect without icSize.
        if (attributes.hasValue(styleable.ActionTextStateView_icSize)) {
            val width = attributes.getDimensionPixelSize(styleable.ActionTextStateView_icSize, DEFAULT_SIZE)
            val height = attributes.getDimensionPixelSize(styleable.ActionTextStateView_icSize, DEFAULT_SIZE)
            val bottomMargin = attributes.getDimensionPixelSize(styleable.ActionTextStateView_icBottomMargin, 0)
            // The generic type requires ivAction to sit in a LinearLayout; a different parent
            // would make the cast fail.
            binding.ivAction.updateLayoutParams<LinearLayout.LayoutParams> {
                this.width = width
                this.height = height
            }
            binding.ivAction.updateLayoutParams<LinearLayout.LayoutParams> {
                this.bottomMargin = bottomMargin
            }
        }
        if (attributes.hasValue(styleable.ActionTextStateView_icDrawable)) {
            val icDrawable = attributes.getDrawable(styleable.ActionTextStateView_icDrawable)
            binding.ivAction.setImageDrawable(icDrawable)
        }
        val bgDrawable = attributes.getDrawable(styleable.ActionTextStateView_llBackGround)
        val tvText = attributes.getText(styleable.ActionTextStateView_tvButtonText)
        // Defaults are white text and 16sp converted to pixels with the system's scaled density;
        // for example, a density of 2.0 gives 32px.
        val tvTextColor = attributes.getColor(styleable.ActionTextStateView_tvTextColor, Color.WHITE)
        val tvTextSize = attributes.getDimensionPixelSize(
            styleable.ActionTextStateView_tvTextSize,
            (16 * Resources.getSystem().displayMetrics.scaledDensity).toInt()
        ).toFloat()
        val tvTextBottomMargin = attributes.getDimensionPixelSize(styleable.ActionTextStateView_tvTextBottomMargin, 0)
        attributes.recycle()

        binding.llTextAction.background = bgDrawable
        binding.tvText.apply {
            text = tvText
            // The value is already in pixels, so the PX unit prevents a second sp scaling.
            this.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize)
            setTextColor(tvTextColor)
        }
        binding.tvText.updateLayoutParams<LinearLayout.LayoutParams>() {
            bottomMargin = tvTextBottomMargin
        }
        // The listener receives the state at click time, for example 4 while still in
        // STATUS_LOADING.
        binding.root.setOnClickListener {
            onButtonClickListener?.invoke(getCurrentBavState())
        }
        // The view starts with the text and background shown and the icon and loading bar hidden.
        setState(STATUS_LOADING)
    }

    var buttonText: CharSequence?
        get() = binding.tvText.text
        set(value) {
            binding.tvText.text = value
        }

    @ColorInt
    var textColor = 0
        set(value) {
            field = value
            if ( value != 0) {
                binding.tvText.setTextColor(value)
            }
        }

    var textSize = 0f
        set(value) {
            // Unlike the pixel size used in init, this setter goes through TextView.textSize,
            // which takes sp units.
            field = value
            if ( value != 0f) {
                binding.tvText.textSize = value
            }
        }

    @DrawableRes
    var backgroundRes = 0
        set(value) {
            field = value
            if ( value != 0) {
                binding.llTextAction.setBackgroundResource(value)
            }
        }

    /**
     * Receives the value of getCurrentBavState() at click time.
     */
    var onButtonClickListener : ((Int) -> Unit)? = null

    private var state = STATUS_LOADING

    fun getCurrentBavState(): Int = state

    /**
     * STATUS_CLICK (2) shows only the loading bar; STATUS_LOADING (4) shows text and background
     * without the icon; any other value shows text, icon and background.
     */
    fun setState(status: Int) {
        state = status
        when (status) {
            STATUS_CLICK -> {
                binding.tvText.hidden()
                binding.ivAction.hidden()
                binding.llTextAction.hidden()
                binding.loadingBar.visible()
            }

            STATUS_LOADING -> {
                binding.ivAction.hidden()
                binding.loadingBar.hidden()
                binding.tvText.visible()
                binding.llTextAction.visible()
            }

            else -> {
                binding.tvText.visible()
                binding.ivAction.visible()
                binding.llTextAction.visible()
                binding.loadingBar.hidden()
            }
        }
    }

    fun setActionAdVisible(visible: Boolean) {
        // Uses GONE directly; a later setState call sets the icon's visibility again through the
        // extension functions.
        binding.ivAction.visibility = if (visible) VISIBLE else GONE
    }

    companion object {
        const val STATUS_CLICK = 2
        const val STATUS_LOADING = 4
        /**
         * Computed once, when the companion object is first initialized.
         */
        val DEFAULT_SIZE = 25.dpToPx().toInt()
        private val DEFAULT_VALUE = 0
    }
}
