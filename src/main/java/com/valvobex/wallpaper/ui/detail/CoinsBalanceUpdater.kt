/*
 * Each invocation writes the animator's current animated value as text into the coin balance view.
 */
package com.valvobex.wallpaper.ui.detail

import android.animation.ValueAnimator

class CoinsBalanceUpdater(
    private val activity: WallpaperDetailActivity,
    private val animator: ValueAnimator
) : () -> Unit by {
    /**
     * For an Int animator midway from 100 to 140 this shows, say, 120.
     */
    activity.binding.coinsBalanceTV.text = animator.animatedValue.toString()
}
