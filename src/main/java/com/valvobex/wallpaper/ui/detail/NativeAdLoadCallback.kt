/*
 * Handles load results for the detail screen's bottom native banner. On success it attaches the ad
 * to the given layout, but only if the lifecycle is still referenced and the activity is resumed.
 * It then releases the slot and asks the detail activity to hide its ad-loading label. A failure
 * also releases the slot and hides the label.
 */
package com.valvobex.wallpaper.ui.detail

import listeners.AdLoadListener
import ad.placements.DetailBottomNativeBannerSlot
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.valvobex.wallpaper.ui.base.BaseActivity
import java.lang.ref.WeakReference

class NativeAdLoadCallback(
    private val reference: WeakReference<Lifecycle>,
    private val baseActivity: BaseActivity,
    private val adLayout: ViewGroup,
    private val activity: WallpaperDetailTestActivity
) : AdLoadListener() {

    override fun onLoadFailed(
        oid: String,
        msg: String
    ) {
        super.onLoadFailed(oid, msg)
        DetailBottomNativeBannerSlot.release()
        lifeFinishingHide()
    }

    override fun onAdLoaded(oid: String) {
        // The weak reference does not keep the screen's lifecycle alive. If the lifecycle is gone
        // or the activity is not resumed, the loaded ad is neither attached nor released here, and
        // the label stays as it is.
        reference.get()?.let {
            if (baseActivity.isAtResume()) {
                baseActivity.updateView()
                DetailBottomNativeBannerSlot.let { ad ->
                    ad.attach(it, adLayout)
                    ad.release()
                }
                lifeFinishingHide()
            }
        }
    }

    private fun lifeFinishingHide() {
        activity.lifeFinishing(WallpaperDetailTestActivity.HideAdLoadingAction(activity))
    }
}
