/*
 * Drives an Animator from lifecycle events once registered as an observer: resume starts it or
 * continues a paused run, pause pauses it, and destroy cancels it.
 */
package com.valvobex.util

import android.animation.Animator
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleAnimator(private val animator: Animator) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> if (animator.isPaused) animator.resume() else animator.start()
            Lifecycle.Event.ON_PAUSE -> animator.pause()
            Lifecycle.Event.ON_DESTROY -> animator.cancel()
            else -> {}
        }
    }
}
