package common

import android.app.Activity

/**
 * The BaseActivity screens alive, each added in onCreate and removed in onDestroy. Kept apart
 * from tracker.ActivityTracker, which the Application fills for every activity.
 */
object ActivityStack {
    val activities: MutableList<Activity> = mutableListOf()
}
