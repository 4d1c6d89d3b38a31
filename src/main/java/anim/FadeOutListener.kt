package anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Ends a fade-out of [view]: once the animation ends (or is cancelled, which also ends it) the
 * [callback] runs.
 */
class FadeOutListener(
    private val view: View,
    private val callback: () -> Unit
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        callback.invoke()
    }
}
