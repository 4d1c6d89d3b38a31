package com.valvobex.wallpaper.ui.detail

import android.view.View

class HideAdLoadingAction(private val activity: WallpaperDetailActivity) : () -> Unit by {
    /**
     * GONE also frees the label's layout space, unlike INVISIBLE.
     */
    activity.binding.tvAdLoading.visibility = View.GONE
}
