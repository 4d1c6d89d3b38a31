/*
 * Drives LocalNotificationAlarmReceiver directly for three reminder types. Each type has its own
 * action, its preference key for the last completion time, and its expected title. With the key at
 * 0 the receiver posts a notification whose id is the type. With the key at the current time it
 * posts nothing. fire() cancels all notifications first, so an earlier round never counts.
 */
package com.valvobex.wallpaper.notification

import android.app.NotificationManager
import android.content.Intent
import app.util.NotificationUtils
import app.util.SpUtils
import com.valvobex.wallpaper.AppStart
import com.valvobex.wallpaper.AppStart.app
import com.valvobex.wallpaper.AppStart.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Each reminder alarm, fired in a process where the scheduler never ran, posts its
 * notification unless its task is already done today.
 */
@RunWith(RobolectricTestRunner::class)
class LocalNotificationTest {
    @Test
    fun eachReminderPostsUntilItsTaskIsDoneToday() {
        // Starts from a clean app state, so no scheduler has run in this process.
        AppStart.reset()
        // The main screen made the channel on an earlier run.
        NotificationUtils.createNotificationChannel(app, "local_notification", "Reminders", "")
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        fun fire(type: Int, action: String) {
            app.getSystemService(NotificationManager::class.java).cancelAll()
            // Calls onReceive directly, standing in for the alarm delivery.
            LocalNotificationAlarmReceiver().onReceive(app, Intent(app, LocalNotificationAlarmReceiver::class.java)
                .setAction("com.valvobex.wallpaper.notification.$action").putExtra("type", type))
        }
        // The rows are lists of Any, so the destructured values need the casts below.
        for ((type, action, doneKey, title) in listOf(
            listOf(200, "DAILY_REWARD", "last_daily_check_in_time", "Your daily reward is waiting"),
            listOf(300, "CHECK_IN", "last_continuous_check_in_time", "Don't break your streak"),
            listOf(400, "LUCKY_SPIN", "last_lucky_time", "Free lucky spin"),
        )) {
            // 0L is the epoch, which is never today, so the task counts as not done.
            SpUtils.putLong(doneKey as String, 0L)
            fire(type as Int, action as String)
            waitFor("notification $type") { manager.getNotification(type) != null }
            assertEquals(title, shadowOf(manager.getNotification(type)).contentTitle.toString())

            SpUtils.putLong(doneKey, System.currentTimeMillis())
            fire(type, action)
            // Absence has no condition to wait on, so this gives about 400 ms of real time and
            // idles the main looper before checking.
            repeat(20) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
            assertNull(manager.getNotification(type))
        }
    }
}
