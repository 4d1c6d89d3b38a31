/*
 * Base for native ad slots that wraps the shared loading and showing with a remove-ads check and a
 * layout registration step. Subclasses override registerNativeCustom to register their layout with
 * AdManager under this slot's oid. Both load and show call it before they hand off. show ties the
 * returned destroyable to the caller's lifecycle.
 */
package com.valvobex.wallpaper.misc.ad

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.valvobex.ad.AdManager
import com.valvobex.ad.model.Destroyable
import com.valvobex.wallpaper.ui.subscribe.isRemoveAD

abstract class NativeAd(oid: String) : Ad(oid) {

    @CallSuper
    override fun load(activity: Activity): Boolean {
        // When ads are removed this returns false, and the superclass load is never reached.
        if (isRemoveAD()) return false
        registerNativeCustom()
        return super.load(activity)
    }

    open fun registerNativeCustom() {}

    fun unregisterNativeCustom() {
        AdManager.unregisterNativeCustom(oid)
    }

    fun show(lifecycle: Lifecycle, viewGroup: ViewGroup) {
        if (isRemoveAD()) return
        // A container that already has children counts as showing, so repeated calls do nothing
        // and add no extra observer.
        if (viewGroup.childCount > 0) return
        // Nothing is shown unless the lifecycle is at least STARTED.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return

        registerNativeCustom()
        viewGroup.visibility = View.VISIBLE
        // If AdManager returns null, no destroy observer is registered.
        AdManager.show(viewGroup, oid)
            ?.let { scheduleAdDestroy(lifecycle, viewGroup, it) }
    }

    // Releases the shown ad once the owning lifecycle is destroyed.
    private fun scheduleAdDestroy(lifecycle: Lifecycle, viewGroup: ViewGroup, destroyable: Destroyable) {
        lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                viewGroup.removeAllViews()
                destroyable.destroy()
            }
        })
    }
}
