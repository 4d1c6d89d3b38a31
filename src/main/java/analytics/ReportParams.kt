package analytics

import android.os.Bundle
import com.valvobex.wallpaper.data.model.Wallpaper

/**
 * Event parameters the coin screens add to their analytics events: the coin balance, and the
 * wallpaper a screen was opened for.
 */
object ReportParams {

    /**
     * A new bundle: a copy of [extra] (when given) plus the balance. [mask] is the default-argument
     * mask some callers were written with; the bundle is the same for every value.
     */
    fun coinBundle(balance: Int, extra: Bundle? = null, mask: Int = 0): Bundle =
        putCoinParams(balance, if (extra == null) Bundle() else Bundle(extra), mask)

    /** The same bundle as [coinBundle]. */
    fun appendCoinBalance(balance: Int, extra: Bundle?): Bundle = coinBundle(balance, extra)

    /** Adds the balance to [bundle] and returns it. [mask] as in [coinBundle]. */
    fun putCoinParams(balance: Int, bundle: Bundle, mask: Int = 0): Bundle =
        bundle.apply { putInt("balance", balance) }

    /** Adds the wallpaper's key and type and the screen's source to [bundle] and returns it. */
    fun putWallpaperParams(wallpaper: Wallpaper, source: String, bundle: Bundle): Bundle =
        bundle.apply {
            putString("key", wallpaper.key)
            putString("type", wallpaper.type.toString())
            putString("source", source)
        }
}
