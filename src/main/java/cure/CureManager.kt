package cure

import android.app.Activity
import android.os.Bundle

/**
 * The wallpaper-trace reporting of the DIY preview. Nothing in this build collects these traces, so
 * the calls record nothing.
 */
object CureManager {
    fun onWallpaperTrace(layout: String, event: String, extra: Bundle) {}

    /** Marks the screen as opened to apply a saved wallpaper. */
    fun setAppliedTag(activity: Activity) {}
}
