/*
 * Collects ad container views so that destroyAll can pass each one to NativeAdUtils.releaseAdView
 * and then empty the list.
 */
package ad.placements

import android.view.ViewGroup
import nativead.NativeAdUtils

class AdContainerRegistry {
    val containers = ArrayList<ViewGroup>()

    fun destroyAll() {
        containers.forEach(NativeAdUtils::releaseAdView)
        containers.clear()
    }

    fun addContainer(container: ViewGroup) {
        containers += container
    }
}
