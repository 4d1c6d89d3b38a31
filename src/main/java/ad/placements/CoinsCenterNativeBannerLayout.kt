/*
 * Describes the coins-center native banner layout for AdLayout: layoutId gives
 * coins_center_ad_native_banner_max, and mediaViewId returns View.NO_ID, so no media view id is
 * given.
 */
package ad.placements

import ad.layout.AdLayout
import android.view.View
import androidx.annotation.IdRes
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R

internal object CoinsCenterNativeBannerLayout : AdLayout {

    override fun layoutId() = R.layout.coins_center_ad_native_banner_max

    @IdRes
    override fun mediaViewId() = View.NO_ID

    @IdRes
    override fun bodyViewId() {}

    @IdRes
    override fun optionsViewId() {}

    override fun titleViewId() {}

    override fun callToActionViewId() {}

    override fun iconViewId() {}

    override fun advertiserViewId() {}
}
