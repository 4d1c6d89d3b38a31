package listener

import android.animation.ValueAnimator
import com.valvobex.wallpaper.ui.coins.ContinuousCheckInDialogFragment

/**
 * Shows each value of the check-in dialog's balance count-up; updates after the dialog left are
 * dropped.
 */
class CoinUpdateListener(private val fragment: ContinuousCheckInDialogFragment) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (!fragment.isAdded) return
        fragment.viewBinding.coinsBalanceTV.text = animation.animatedValue.toString()
    }
}
