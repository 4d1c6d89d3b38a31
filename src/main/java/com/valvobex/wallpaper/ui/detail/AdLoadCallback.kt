/*
 * Handles the outcome of loading the detail bottom native banner. On failure it preloads the slot
 * again and passes a HideAdLoadingAction to lifeFinishing. On success it refreshes the activity
 * view, places the ad into the container, preloads the next one and then hides the loading label
 * the same way.
 */
package com.valvobex.wallpaper.ui.detail

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import listeners.AdLoadListener
import ad.placements.DetailBottomNativeBannerSlot
import com.valvobex.wallpaper.ui.base.BaseActivity
import java.lang.ref.WeakReference

class AdLoadCallback(
    private val reference: WeakReference<Lifecycle>,
    private val baseActivity: BaseActivity,
    private val container: ViewGroup,
    private val detailActivity: WallpaperDetailActivity,
    ) : AdLoadListener() {

    override fun onAdFailed(oid: String, errorMsg: String) {
        super.onAdFailed(oid, errorMsg)
        DetailBottomNativeBannerSlot.preload()
        detailActivity.lifeFinishing(HideAdLoadingAction(detailActivity))
    }

    override fun onAdLoaded(oid: String) {
        // The lifecycle is held weakly, so if it has been collected or the activity is not
        // resumed, nothing happens, and the loading label is left as is.
        val lifecycle = reference.get()
        if (lifecycle != null && baseActivity.isAtResume()) {
            baseActivity.updateView()
            DetailBottomNativeBannerSlot.loadInto(lifecycle, container)
            DetailBottomNativeBannerSlot.preload()

            detailActivity.lifeFinishing(HideAdLoadingAction(detailActivity))
        }
    }
}
