package lucky

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.valvobex.wallpaper.ui.coins.lucky.view.LuckyView

/**
 * Ends a spin of [luckyView]: when the turn animation ends, the prize under the pointer is reported
 * through its onLuckyEnd.
 */
class WallpaperRegistry(private val luckyView: LuckyView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        luckyView.onLuckyEnd?.invoke(luckyView.currentIndex())
    }
}
