/*
 * Draws a corner badge made of a background, a content logo, a state icon, a number label and a
 * loading bar, driven by a numeric state. The init block applies the drawables and the state-icon
 * size from attributes, wires clicks on flComerMark to report the current state, and starts in
 * STATE_LOADING. setMarkNumber turns a count into label text plus a state and passes that state to
 * setState, which switches child visibility. Both style helpers set the label color and background
 * first, then go through setMarkNumber with a "+" prefix. playPulseAnimation shrinks and wiggles
 * the content logo.
 */
package com.valvobex.wallpaper.ui.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.R.styleable
import com.valvobex.wallpaper.databinding.LayoutComerMarkBinding
import extensions.invisible as hidden
import extensions.visible
import com.valvobex.wallpaper.ui.views.MarkTextFormatter
import app.util.dpToPx

class ComerMarkLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Holds the last value passed to setState; the click handler and getCurrentState read it.
     */
    private var state = STATE_LOADING
    private val binding: LayoutComerMarkBinding

    init {
        binding = LayoutComerMarkBinding.inflate(LayoutInflater.from(context), this, true)
        val attributes = context.obtainStyledAttributes(attrs, styleable.ComerMarkLayoutStyle)
        val cornerBackground = attributes.getDrawable(styleable.ComerMarkLayoutStyle_comerMarkBackground)
        val contentLogo = attributes.getDrawable(styleable.ComerMarkLayoutStyle_comerMarkContentLogo)
        val markStateIcon = attributes.getDrawable(styleable.ComerMarkLayoutStyle_comerMarkStateIcon)
        val markStateWidth =
            attributes.getDimensionPixelSize(styleable.ComerMarkLayoutStyle_comerMarkStateIconWidth, DEFAULT_SIZE)
        val markStateHeight =
            attributes.getDimensionPixelSize(styleable.ComerMarkLayoutStyle_comerMarkStateIconHeight, DEFAULT_SIZE)
        attributes.recycle()

        binding.ivComerBg.background = cornerBackground
        binding.ivContentLogo.setImageDrawable(contentLogo)
        binding.ivMarkState.setImageDrawable(markStateIcon)
        // Requires ivMarkState's parent to use FrameLayout params; the state icon defaults to 30dp
        // square.
        binding.ivMarkState.updateLayoutParams<LayoutParams> {
            width = markStateWidth
            height = markStateHeight
        }
        binding.flComerMark.setOnClickListener {
            onComerMakeClickListener?.invoke(state)
        }
        setState(STATE_LOADING)
    }

    fun setMarkNumber(prefix: String, number: Int) {
        // Zero or negative gives empty text and STATE_LOADING; 100 or more gives "99+" and ignores
        // the prefix; 1 to 99 is formatted with the prefix and gives STATE_SUCCESS. For example,
        // 150 shows "99+", while 0 hides the label.
        val data = when {
            number <= 0 -> Pair("", STATE_LOADING)
            number >= 100 -> Pair("99+", STATE_SUCCESS)
            else -> Pair(MarkTextFormatter.format(prefix, number), STATE_SUCCESS)
        }
        // The destructured state shadows the field, which setState then updates.
        val (text, state) = data
        binding.tvMarkNumber.text = text
        setState(state)
    }

    @SuppressLint("ObjectAnimatorBinding")
    fun playPulseAnimation() {
        // Scales the logo down to 60% and back over 300ms.
        val scaleX =
            PropertyValuesHolder.ofFloat("scaleX", 1f, 0.8f, 0.6f, 0.8f, 1f)
        val scaleY =
            PropertyValuesHolder.ofFloat("scaleY", 1f, 0.8f, 0.6f, 0.8f, 1f)

        val scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.ivContentLogo, scaleX, scaleY)
        scaleAnimator.duration = 300

        // Rotates through -15, 15, -5, 5 and 0 degrees; repeatCount 1 plays it twice, for 600ms in
        // total.
        val wiggleAnimator = ObjectAnimator.ofFloat(
            binding.ivContentLogo,
            "rotation",
            -15f, 15f, -5f, 5f, 0f
        )
        wiggleAnimator.duration = 300
        wiggleAnimator.repeatCount = 1

        // The set's linear interpolator applies to both child animators; before() runs the scale
        // first, then the wiggle, for about 900ms overall.
        val animatorSet = AnimatorSet().apply {
            setTarget(binding.ivContentLogo)
            interpolator = LinearInterpolator()
            addListener(NoOpAnimatorListener())
            play(scaleAnimator).before(wiggleAnimator)
        }
        animatorSet.start()
    }

    /**
     * STATE_CLICK (8) shows only the loading bar; STATE_FAILED (4) shows the state icon,
     * background and logo; STATE_SUCCESS (2) shows the number, background and logo; any other
     * value, including STATE_LOADING (0), shows only the background and logo.
     */
    fun setState(status: Int) {
        state = status
        when (status) {
            STATE_CLICK -> {
                binding.tvMarkNumber.hidden()
                binding.ivMarkState.hidden()
                binding.ivComerBg.hidden()
                binding.ivContentLogo.hidden()
                binding.loadingBar.visible()
            }

            STATE_FAILED -> {
                binding.ivMarkState.visible()
                binding.ivComerBg.visible()
                binding.ivContentLogo.visible()
                binding.tvMarkNumber.hidden()
                binding.loadingBar.hidden()
            }

            STATE_SUCCESS -> {
                binding.tvMarkNumber.visible()
                binding.ivMarkState.hidden()
                binding.ivComerBg.visible()
                binding.ivContentLogo.visible()
                binding.loadingBar.hidden()
            }

            else -> {
                binding.tvMarkNumber.hidden()
                binding.ivMarkState.hidden()
                binding.loadingBar.hidden()
                binding.ivComerBg.visible()
                binding.ivContentLogo.visible()
            }
        }
    }

    fun setDefaultStyleBridgeText(bridge: Int) {
        // The style is applied before setMarkNumber so that the label already has its colors when
        // it becomes visible.
        binding.tvMarkNumber.setTextColor(ContextCompat.getColor(context, R.color.comer_bridge_text_color))
        binding.tvMarkNumber.setBackgroundResource(R.drawable.bg_shape_corners_8_solid_f6aa39)
        setMarkNumber("+", bridge)
    }

    fun getCurrentState(): Int = state

    var onComerMakeClickListener: ((Int) -> Unit)? = null

    companion object {
        const val STATE_CLICK = 8
        const val STATE_FAILED = 4
        const val STATE_LOADING = 0
        const val STATE_SUCCESS = 2
        val DEFAULT_SIZE = 30.dpToPx().toInt()

        /**
         * Works like setDefaultStyleBridgeText but with a white label background; textColor must
         * be a color resource id, since it is resolved through ContextCompat.getColor.
         */
        fun applyMarkStyle(layout: ComerMarkLayout, bridge: Int, textColor: Int) {
            layout.binding.tvMarkNumber.setTextColor(ContextCompat.getColor(layout.context, textColor))
            layout.binding.tvMarkNumber.setBackgroundResource(R.drawable.bg_shape_corners_8_solid_ffffff)
            layout.setMarkNumber("+", bridge)

        }
    }
}
