package analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.valvobex.wallpaper.WallpaperApplication

/** The app's Firebase Analytics instance, for the ad impressions initAds logs. */
object AnalyticsManager {
    val firebaseAnalytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(WallpaperApplication.contextHolder.get())
    }
}
