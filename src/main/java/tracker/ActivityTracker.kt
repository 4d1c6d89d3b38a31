package tracker

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The activities alive in the process and the one in front, kept by the Application's lifecycle
 * callbacks. Apart from BaseActivity's own ActivityStack.
 */
object ActivityTracker {
    val activities: MutableList<Activity> = mutableListOf()

    /** The resumed activity; holds null between a pause and the next resume. */
    var currentActivityRef: WeakReference<Activity>? = null

    val instance: ActivityTracker get() = this

    val session: ActivityTracker get() = this

    val AppSession: ActivityTracker get() = this

    val activeCount: Int get() = activities.size

    fun count(): Int = activities.size

    fun currentActivity(): Activity? = currentActivityRef?.get()

    fun current(): Activity? = currentActivity()

    fun getCurActivity(): Activity? = currentActivity()

    fun isSplashVisible(): Boolean = currentActivity()?.javaClass?.simpleName == "SplashActivity"

    /** No activity is in front (the app is in the background), so nothing may be shown over it. */
    fun isLaunchBlocked(): Boolean = currentActivity() == null
}
