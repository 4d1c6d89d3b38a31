/*
 * Contract for one ad position, covering its oid, load, show and tryShow, listener registration,
 * clear and view creation. The defaults make name and placement fall back to oid, cachedAd and
 * loadedAd to loader, and isLoading to false.
 */
package ad.config

import android.app.Activity
import android.view.ViewGroup
import ad.loader.AdModel
import adlistener.AdLoadListener
import ad.core.NativeAdRenderer
import ads.AdContainer

interface AdConfig {

    val oid: String

    val loader: AdModel?

    fun show(activity: Activity): Boolean

    val isLoaded: Boolean

    val isEnabled: Boolean

    fun load()

    fun tryShow(activity: Activity): Boolean

    fun addListener(listener: AdLoadListener)

    fun removeListener(listener: AdLoadListener)

    fun clear()

    fun createView(parent: ViewGroup, renderer: NativeAdRenderer?): AdContainer?

    /** True while a load of this position runs. */
    val isLoading: Boolean get() = false

    val name: String get() = oid

    val placement: String get() = oid

    val cachedAd: AdModel? get() = loader

    fun loadedAd(): AdModel? = loader
}
