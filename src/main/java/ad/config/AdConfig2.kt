package ad.config

import android.app.Activity
import android.view.ViewGroup
import ad.loader.AdModel
import adkit.AdLoadListener
import adkit.NativeAdRenderer
import adview.AdContainer

/**
 * One ad slot keyed by oid; AdRegistry returns false from show when no config matches.
 */
interface AdConfig {

    val oid: String

    val loader: AdModel

    fun show(activity: Activity): Boolean

    fun isLoaded(): Boolean

    fun isEnabled(): Boolean

    fun load()

    fun tryShow(activity: Activity): Boolean

    fun addListener(listener: AdLoadListener)

    fun removeListener(listener: AdLoadListener)

    fun clear()

    fun createView(parent: ViewGroup, renderer: NativeAdRenderer): AdContainer
}
