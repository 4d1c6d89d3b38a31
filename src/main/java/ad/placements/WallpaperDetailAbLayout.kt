/*
 * Describes the wallpaper A/B native layout for AdLayout: layoutId gives ad_native_wallpaper_ab,
 * and mediaViewId returns View.NO_ID, so no media view id is given.
 */
package ad.placements

import ad.layout.AdLayout
import android.view.View
import androidx.annotation.IdRes
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R

internal object WallpaperDetailAbLayout : AdLayout {

    override fun layoutId() = R.layout.ad_native_wallpaper_ab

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
