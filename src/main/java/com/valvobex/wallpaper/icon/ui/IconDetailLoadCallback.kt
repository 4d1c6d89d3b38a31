/*
 * Listener that IconDetailActivity registers when the bottom native banner is not ready yet. On
 * success, it places the banner in the container only if the lifecycle is still referenced and the
 * activity is resumed. It then releases the placement and sets the ad height. A failure also
 * releases the placement and sets the height.
 */
package com.valvobex.wallpaper.icon.ui

import listeners.AdLoadListener
import ad.placements.ThemeBottomNativeBannerPlacement
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.valvobex.wallpaper.ui.base.BaseActivity
import java.lang.ref.WeakReference

internal class IconDetailLoadCallback(
    private val reference: WeakReference<Lifecycle>,
    private val baseActivity: BaseActivity,
    private val group: ViewGroup,
    private val detailActivity: IconDetailActivity,
) : AdLoadListener() {

    override fun onAdFailed(placement: String, message: String) {
        super.onAdFailed(placement, message)
        ThemeBottomNativeBannerPlacement.release()
        detailActivity.lifeFinishing(detailActivity::updateAdLayoutHeight)
    }

    override fun onAdLoaded(placement: String) {
        // The lifecycle is held weakly so this listener does not keep it alive; once it is
        // cleared, a late load is ignored.
        val lifeCycle = this.reference.get() ?: return
        if (!baseActivity.isAtResume()) {
            return
        }
        baseActivity.updateView()
        ThemeBottomNativeBannerPlacement
            .loadInto(
                lifeCycle,
                group
            )
        ThemeBottomNativeBannerPlacement.release()
        detailActivity.lifeFinishing(detailActivity::updateAdLayoutHeight)
    }
}
