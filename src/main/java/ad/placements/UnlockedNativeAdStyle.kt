/*
 * Style for the unlocked native layout: only mediaViewId and layoutId give resource ids, the
 * layout being the _max variant, while the other view id methods return Unit.
 */
package ad.placements

import ad.style.NativeAdStyle
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R

object UnlockedNativeAdStyle : NativeAdStyle {
    override fun mediaViewId(): Int = R.id.adMedia
    override fun advertiserViewId() = Unit
    override fun headlineViewId() = Unit
    override fun layoutId(): Int = R.layout.ad_native_unlocked_view_max
    override fun bodyViewId() = Unit
    override fun iconViewId() = Unit
    override fun callToActionViewId() = Unit
    override fun starRatingViewId() = Unit
}
