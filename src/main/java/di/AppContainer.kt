package di

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import com.valvobex.wallpaper.data.source.WallpapersRepository

/**
 * Process-wide holder of the shared repository, plus the second event sink the screens report to
 * beside AnalyticsLogger (this build has no second analytics SDK, so events go to the log).
 */
object AppContainer {

    private const val TAG = "AppContainer"

    /**
     * The one repository of the app; created by the first screen that needs it and dropped when
     * MainActivity is destroyed.
     */
    @JvmStatic
    var wallpapersRepository: WallpapersRepository? = null

    /**
     * The feed reads and sets the same repository under this name.
     */
    var repository: WallpapersRepository?
        get() = wallpapersRepository
        set(value) {
            wallpapersRepository = value
        }

    fun reportEvent(layout: String, name: String?, bundle: Bundle?) {
        Log.i(TAG, "${layout}_$name $bundle")
    }

    fun logEvent(layout: String, name: String?, bundle: Bundle?) = reportEvent(layout, name, bundle)

    fun logEventWithExtra(layout: String, name: String?, bundle: Bundle?) = reportEvent(layout, name, bundle)

    fun addSuppressed(previous: Throwable, exception: Throwable) {
        previous.addSuppressed(exception)
    }

    /**
     * A page leaving by its own close/back: tells the page that started it (through
     * StartActivityShowExitAdContract, extra "start_activity_result_exit_ad" = 2) to show its exit
     * ad.
     */
    fun onExit(activity: Activity) {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("start_activity_result_exit_ad", 2))
    }
}
