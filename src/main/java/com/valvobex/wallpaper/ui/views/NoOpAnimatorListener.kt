/*
 * Implements every Animator.AnimatorListener callback with an empty body, so attaching it changes
 * no animation behavior.
 */
package com.valvobex.wallpaper.ui.views

import android.animation.Animator

class NoOpAnimatorListener: Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }
}
