/*
 * Animator listener that only acts on end: it runs the supplied action, then calls
 * delayDismissCoinLayout on the activity.
 */
package com.valvobex.wallpaper.ui.detail

import android.animation.Animator

class AnimatorEndListener(
    private val action: () -> Unit,
    private val activity: WallpaperDetailActivity,
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        action.invoke()
        activity.delayDismissCoinLayout()
    }

    /**
     * Left empty, but Android still calls onAnimationEnd after a cancel, so the action runs then
     * too.
     */
    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
