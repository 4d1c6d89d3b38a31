package listener

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.valvobex.wallpaper.ui.coins.ContinuousCheckInDialogFragment
import com.valvobex.wallpaper.ui.coins.ContinuousCheckInPopBackRunnable

/**
 * Closes the check-in dialog once its balance count-up has ended, after a short pause on the new
 * balance.
 */
class CoinAnimatorListener(private val fragment: ContinuousCheckInDialogFragment) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        fragment.view?.postDelayed(ContinuousCheckInPopBackRunnable(fragment), CLOSE_DELAY)
    }

    private companion object {
        const val CLOSE_DELAY = 500L
    }
}
