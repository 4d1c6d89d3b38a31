/*
 * Sends Firebase Analytics events named layout, underscore, name. With a null name, the event is
 * named layout followed by "_null".
 */
package app.report

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.valvobex.wallpaper.WallpaperApplication

object AnalyticsLogger {
    val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(WallpaperApplication.contextHolder.get())

    fun logEvent(layout: String, name: String?, bundle: Bundle?) {
        firebaseAnalytics.logEvent(layout + "_" + name, bundle)
    }
}
