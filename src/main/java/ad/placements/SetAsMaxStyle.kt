/*
 * Style returned by SetAsNativeRenderer. It names the set-as layout and its adMedia view, and its
 * lifecycle hooks do nothing.
 */
package ad.placements

import ad.style.NativeAdStyle
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R.id as ViewIds

object SetAsMaxStyle : NativeAdStyle {
    override fun layoutRes(): Int = R.layout.ad_set_as_max
    override fun mediaViewId(): Int = ViewIds.adMedia
    override fun prepare() {}
    override fun reset() {}
    override fun clear() {}
    override fun release() {}
    override fun attach() {}
    override fun detach() {}
}
