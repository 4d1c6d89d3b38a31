package anim

import android.animation.ValueAnimator
import com.valvobex.wallpaper.ui.coins.lucky.view.LuckyView

/**
 * Turns [luckyView] to each value of a spin animation. [kind] names the update: 1 is the wheel's
 * rotation, the only one there is.
 */
class LuckyUpdateListener(private val luckyView: LuckyView, private val kind: Int) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        if (kind == 1) luckyView.setRotate(animation.animatedValue as Int)
    }
}
