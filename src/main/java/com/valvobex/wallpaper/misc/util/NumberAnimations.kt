package com.valvobex.wallpaper.misc.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Counts from [from] to [to] on the main thread, handing each value to [onUpdated], then runs
 * [end]. Nothing runs if [scope] is already cancelled.
 */
fun animateNumber(
    scope: CoroutineScope,
    from: Int,
    to: Int,
    onUpdated: (Int) -> Unit,
    end: () -> Unit
) {
    scope.launch {
        ValueAnimator.ofInt(from, to).apply {
            duration = NUMBER_ANIM_DURATION
            addUpdateListener { onUpdated(it.animatedValue as Int) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    end()
                }
            })
            start()
        }
    }
}

/**
 * Runs [action], the step that follows a store purchase. The puzzle store shows no ad between a
 * purchase and its reward in this build (its ad config has no such position), so it runs at once.
 */
fun showAd(action: () -> Unit) {
    action()
}

private const val NUMBER_ANIM_DURATION = 500L
