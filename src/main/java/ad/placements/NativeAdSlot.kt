package ad.placements

import ad.availability.AdAvailability
import ad.config.AdRegistry
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import com.valvobex.wallpaper.misc.ad.NativeAdDestroyObserver

abstract class NativeAdSlot(oid: String) : AdSlot(oid) {

    /**
     * Final, so subclasses customise only loadAd. Returns false when AdAvailability reports
     * available. Otherwise the renderer is registered before the base show runs.
     */
    @CallSuper
    final override fun show(): Boolean {
        if (AdAvailability.isAvailable()) return false
        loadAd()
        return super.show()
    }

    abstract fun loadAd()

    fun loadInto(lifecycle: Lifecycle, viewGroup: ViewGroup) {
        // Fills only an empty group, and only once the lifecycle is at least STARTED.
        if (AdAvailability.isAvailable()) return
        if (viewGroup.childCount > 0) return
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        loadAd()

        viewGroup.visibility = View.VISIBLE
        // Blocked oids get no ad view, yet the group has already been made visible.
        val adContainer = if (AdRegistry.BLOCKED_IDS.contains(oid)) null else {
            AdRegistry.configs.firstOrNull { it.getOid() == oid }
                ?.createView(
                    viewGroup,
                    AdRegistry.instance.getRenderer(oid),
                )
        }
        // The destroy observer is attached only when a view was created.
        if (adContainer != null) {
            lifecycle.addObserver(NativeAdDestroyObserver(viewGroup, adContainer))
        }
    }
}
