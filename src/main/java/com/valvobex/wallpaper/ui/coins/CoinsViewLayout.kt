/*
 * Shows a coin balance in a text view inside a FrameLayout, with an optional drawable from the
 * view's styled attributes placed at the end of the text, and forwards clicks on the whole layout
 * to a settable callback. The init block reads that attribute and picks padding and margins based
 * on whether a drawable was supplied. Callers set the balance directly or count it up with a
 * ValueAnimator launched in a coroutine scope they pass in. getCurrentCoin parses the shown text
 * back into an Int, so the text view doubles as the stored balance.
 */
package com.valvobex.wallpaper.ui.coins

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.databinding.LayoutCoinsViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util.ScreenUtils

class CoinsViewLayout(
    mContext: Context,
    attrs: AttributeSet?
) : FrameLayout(mContext, attrs, 0) {

    /**
     * Inflated with attachToRoot true, so the layout becomes this FrameLayout's child; it is
     * declared above init because Kotlin runs initializers in textual order.
     */
    private val binding = LayoutCoinsViewBinding.inflate(LayoutInflater.from(mContext), this, true)
    private var coinDrawable: Drawable? = null

    init {
        val typedArray =
            mContext.obtainStyledAttributes(attrs, R.styleable.CoinsViewLayout)
        // Index 0 of the CoinsViewLayout styleable; null when the attribute is absent, which
        // selects the no-drawable layout below.
        coinDrawable = typedArray.getDrawable(0)
        typedArray.recycle()
        val padding = Rect()
        val coinIVStartMargin: Int
        val coinIVEndMargin: Int
        padding.left = ScreenUtils.dpToPx(32).toInt()
        // With no drawable the margins are 5 at the start and 0 at the end, with 8 of right
        // padding. With a drawable the right padding drops to 2 because the drawable fills the
        // end.
        if (coinDrawable == null) {
            coinIVStartMargin = ScreenUtils.dpToPx(5).toInt()
            coinIVEndMargin = DEFAULT_PADDING
            padding.right = ScreenUtils.dpToPx(8).toInt()
        } else {
            coinIVStartMargin = ScreenUtils.dpToPx(8).toInt()
            coinIVEndMargin = ScreenUtils.dpToPx(6).toInt()
            padding.right = ScreenUtils.dpToPx(2).toInt()
            binding.coinsBalanceTV.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                coinDrawable,
                null
            )
        }
        binding.coinsBalanceTV.setPadding(padding.left, padding.top, padding.right, padding.bottom)
        // The cast needs the text view's params to be FrameLayout.LayoutParams, otherwise it
        // throws ClassCastException.
        binding.coinsBalanceTV.layoutParams = (binding.coinsBalanceTV.layoutParams
                as FrameLayout.LayoutParams).apply {
            marginStart = coinIVStartMargin
            marginEnd = coinIVEndMargin
        }
        // The lambda reads coinLayoutClick at click time, so a callback assigned later still takes
        // effect and a null one does nothing.
        setOnClickListener { coinLayoutClick?.invoke() }
    }

    var coinLayoutClick: (() -> Unit)? = null

    /**
     * Throws NumberFormatException if setBalanceText left non-numeric text.
     */
    fun getCurrentCoin(): Int = binding.coinsBalanceTV.text.toString().toInt()

    fun getCoinImageView(): ImageView = binding.coinIV

    fun setBalanceNumber(number: Int) {
        binding.coinsBalanceTV.text = number.toString()
    }

    fun setBalanceText(text: CharSequence) {
        binding.coinsBalanceTV.text = text
    }

    // Counts the shown balance up from beforeBalance by addBalance after an optional delay, then calls endAction.
    fun animateBalance(
        scope: CoroutineScope,
        beforeBalance: Int,
        addBalance: Int,
        startDelay: Long,
        endAction: () -> Unit
    ) {
        // If the scope is cancelled during the delay, the animation never starts and endAction is
        // never called.
        scope.launch {
            // A zero or negative amount skips the animation but still calls endAction.
            if (addBalance <= 0) {
                endAction()
                return@launch
            }
            // For example, 100 plus 50 counts the text from 100 up to 150.
            val animateBalance = beforeBalance + addBalance
            if (startDelay > 0) {
                delay(startDelay)
            }
            // No duration is set, so ValueAnimator's default of 300 ms applies.
            ValueAnimator.ofInt(beforeBalance, animateBalance).apply {
                addUpdateListener { animator: ValueAnimator ->
                    binding.coinsBalanceTV.text = (animator.animatedValue as Int).toString()
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        // no-op
                    }

                    // Android calls onAnimationEnd after onAnimationCancel as well, so endAction
                    // also runs on cancel.
                    override fun onAnimationEnd(animator: Animator) {
                        endAction()
                    }

                    override fun onAnimationCancel(animator: Animator) {
                        // no-op
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                        // no-op
                    }
                })
                start()
            }
        }
    }

    companion object {
        /**
         * Used as the end margin when no drawable is set.
         */
        const val DEFAULT_PADDING = 0
    }
}
