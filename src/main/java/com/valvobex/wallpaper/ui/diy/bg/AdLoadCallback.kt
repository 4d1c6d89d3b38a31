/*
 * Receives the bottom native banner placement's load result for the background-choice screen. On
 * failure it preloads again. On success it first puts the ad into adLayout. Both paths then pass a
 * height adjuster to lifeFinishing.
 */
package com.valvobex.wallpaper.ui.diy.bg

import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import ad.placements.DiyBottomNativeBannerPlacement
import com.valvobex.wallpaper.ui.base.BaseActivity
import listeners.AdLoadListener
import java.lang.ref.WeakReference

class AdLoadCallback(
    private val reference: WeakReference<Lifecycle>,
    private val baseActivity: BaseActivity,
    private val adLayout: ViewGroup,
    private val diyActivity: DiyChoseBgActivity,
) : AdLoadListener() {

    private val placement = DiyBottomNativeBannerPlacement

    override fun onAdLoadFailed(oid: String, errorMsg: String) {
        super.onAdLoadFailed(oid, errorMsg)
        placement.preload()
        diyActivity.lifeFinishing(DiyChoseBgActivity.AdLayoutHeightAdjuster(diyActivity))
    }

    override fun onAdLoaded(oid: String) {
        // Both early returns, for a collected lifecycle or a screen that is not resumed, also skip
        // the preload and height adjustment below.
        val activity = reference.get() ?: return
        if (!baseActivity.isAtResume()) return
        baseActivity.updateView()
        placement.loadInto(activity, adLayout)
        placement.preload()
        diyActivity.lifeFinishing(DiyChoseBgActivity.AdLayoutHeightAdjuster(diyActivity))
    }
}
