package views

import app.util.ScreenUtils
import com.valvobex.wallpaper.WallpaperApplication

/**
 * Helpers around view and screen dimensions.
 */
object ViewDimensionUtils {
    /** Measures the screen once ahead of the first feed page, so its cached ratio is ready. */
    fun warmUp() {
        ScreenUtils.getScreenRatio(WallpaperApplication.context)
    }
}
