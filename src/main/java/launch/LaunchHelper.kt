package launch

import android.app.Activity

/**
 * Start-up guards of full-screen pages. The app's launch path (SplashActivity) already handles a
 * restart from the launcher and cached ads, so these have nothing left to do.
 */
object LaunchHelper {
    fun fixHomeRestart(activity: Activity) {}

    fun preventClickCacheAd() {}
}
