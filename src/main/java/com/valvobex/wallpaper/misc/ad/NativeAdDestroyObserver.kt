package com.valvobex.wallpaper.misc.ad

import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import ads.AdContainer

/**
 * Destroys the ad placed in [viewGroup] when the lifecycle that showed it ends.
 */
class NativeAdDestroyObserver(
    private val viewGroup: ViewGroup,
    private val adContainer: AdContainer,
) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        viewGroup.removeAllViews()
        adContainer.destroy()
    }
}
