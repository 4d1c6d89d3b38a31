/*
 * Style returned by NativeBottomBannerRenderer. It names the bottom-banner layout and reports -1
 * where the other styles give a media view id. All of its lifecycle hooks do nothing.
 */
package ad.placements

import ad.style.NativeAdStyle
import androidx.annotation.IdRes
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R

object NativeBottomBannerMaxStyle : NativeAdStyle {
    override fun layoutRes(): Int = R.layout.ad_native_bottom_banner_max

    // This layout has no media view
    @IdRes
    override fun mediaViewId(): Int = -1
    override fun prepare() {}
    override fun reset() {}
    override fun clear() {}
    override fun release() {}
    override fun attach() {}
    override fun detach() {}
}
