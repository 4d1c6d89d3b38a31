package ad.placements

import ad.config.AdRegistry
import android.app.Activity
import android.content.Context

/**
 * A full-screen ad slot of the position [oid], shown on the activity given. After a show, an
 * enabled slot loads its next ad.
 */
open class FullScreenAdSlot(oid: String) : AdSlot(oid) {

    /** Whether this slot loads its next ad by itself once one has been shown. */
    open val isEnabled: Boolean get() = true

    /** Shows the loaded ad on [activity]; false when none is loaded. */
    fun show(activity: Activity): Boolean {
        val shown = AdRegistry.show(activity, oid)
        if (shown && isEnabled) preload()
        return shown
    }

    fun show(activity: Activity, force: Boolean): Boolean = show(activity)

    /** Shows the loaded ad the user asked for. */
    fun launchAd(context: Context): Boolean = (context as? Activity)?.let { show(it) } ?: false
}
