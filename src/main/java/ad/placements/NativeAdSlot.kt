/*
 * Extends AdSlot for native ads: before a show or a view build, the subclass's loadAd() registers
 * the renderer for the oid. loadInto then asks the slot's config to build an ad view in a
 * container with that renderer. Many members are aliases of isReady, show, preload or loadInto.
 * One listener can be tracked apart, so clearAdListener or destroy can remove it.
 */
package ad.placements

import ads.AdAvailability
import ad.config.AdRegistry
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import adlistener.AdLoadListener
import com.valvobex.wallpaper.misc.ad.NativeAdDestroyObserver

abstract class NativeAdSlot(oid: String) : AdSlot(oid) {

    @CallSuper
    final override fun show(): Boolean {
        // When AdAvailability.isAvailable() is true, this returns false; otherwise the renderer is
        // registered before the base checks run.
        if (AdAvailability.isAvailable()) return false
        loadAd()
        return super.show()
    }

    abstract fun loadAd()

    /** Loads the ad with [listener] hearing the result. */
    fun loadAd(listener: AdLoadListener): Boolean {
        // The listener stays registered afterwards until removeLoadListener is called.
        addListener(listener)
        return show()
    }

    val placementId: String get() = oid

    val instance: NativeAdSlot get() = this

    val adSlot: NativeAdSlot get() = this

    private var adListener: AdLoadListener? = null

    /** Sets the one listener of this slot that [clearAdListener] removes again. */
    fun setAdListener(listener: AdLoadListener) {
        // Only one listener is tracked: the previous one leaves the config before the new one is
        // added.
        clearAdListener()
        adListener = listener
        addListener(listener)
    }

    fun clearAdListener() {
        adListener?.let { removeListener(it) }
        adListener = null
    }

    fun addLoadListener(listener: AdLoadListener) = addListener(listener)

    fun removeLoadListener(listener: AdLoadListener) = removeListener(listener)

    fun isAdLoaded(): Boolean = isReady()

    fun isLoaded(): Boolean = isReady()

    fun hasCache(): Boolean = isReady()

    fun isLoading(): Boolean = AdRegistry.configs.firstOrNull { it.oid == oid }?.isLoading ?: false

    /** Loads the next ad, once the one shown is placed or failed. */
    fun release() = preload()

    fun refresh() = show()

    fun destroy() = clearAdListener()

    fun show(lifecycle: Lifecycle, viewGroup: ViewGroup) = loadInto(lifecycle, viewGroup)

    fun showAd(lifecycle: Lifecycle, viewGroup: ViewGroup) = loadInto(lifecycle, viewGroup)

    fun showIn(lifecycle: Lifecycle, viewGroup: ViewGroup) = loadInto(lifecycle, viewGroup)

    fun attach(lifecycle: Lifecycle, viewGroup: ViewGroup) = loadInto(lifecycle, viewGroup)

    fun loadInto(lifecycle: Lifecycle, viewGroup: ViewGroup) {
        if (AdAvailability.isAvailable()) return
        // A filled container is left alone, so repeat calls don't stack a second ad.
        if (viewGroup.childCount > 0) return
        // Below STARTED nothing is loaded or built.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        loadAd()

        // The container is made visible even when the oid is in BLOCKED_IDS or no view is created.
        viewGroup.visibility = View.VISIBLE
        val adContainer = if (AdRegistry.BLOCKED_IDS.contains(oid)) null else {
            AdRegistry.configs.firstOrNull { it.oid == oid }
                ?.createView(
                    viewGroup,
                    AdRegistry.instance.getRenderer(oid),
                )
        }
        if (adContainer != null) {
            // viewGroup and the created view are handed to a NativeAdDestroyObserver on this
            // lifecycle.
            lifecycle.addObserver(NativeAdDestroyObserver(viewGroup, adContainer))
        }
    }
}
