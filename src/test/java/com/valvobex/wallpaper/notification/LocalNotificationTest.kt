package com.valvobex.wallpaper.notification

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import app.util.NotificationUtils
import app.util.SpUtils
import com.valvobex.wallpaper.ui.splash.SplashActivity
import di.AppContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * J21: each reminder alarm, fired in a process where the scheduler never ran, posts its
 * notification unless its task is already done today; the notification opens the splash with
 * destination coin_center.
 */
@RunWith(RobolectricTestRunner::class)
class LocalNotificationTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val manager get() = app.getSystemService(NotificationManager::class.java)

    @Before
    fun setUp() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        SpUtils.sharedPreferences = app.getSharedPreferences("wallpaper_sp", Context.MODE_PRIVATE)
        AppContainer.wallpapersRepository = null
        // The app ran before: its main screen made the channel and set the alarms. This process
        // starts with the scheduler's list empty.
        NotificationUtils.createNotificationChannel2(app, "local_notification", "Reminders", "")
        LocalNotificationScheduler.scheduledTasks.clear()
    }

    private fun fire(type: Int, action: String) {
        manager.cancelAll()
        val intent = Intent(app, LocalNotificationAlarmReceiver::class.java)
            .setAction("com.valvobex.wallpaper.notification.$action")
            .putExtra("type", type)
        LocalNotificationAlarmReceiver().onReceive(app, intent)
        // The block loads its pictures off the main thread and posts from the main thread.
        val deadline = SystemClock.uptimeMillis() + 10_000
        while (shadowOf(manager).allNotifications.isEmpty() && SystemClock.uptimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        // Give a skipped block the same time to (not) post.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun assertPosted(type: Int, title: String) {
        val notification = shadowOf(manager).getNotification(type)
        assertNotNull("notification $type", notification)
        assertEquals(title, shadowOf(notification).contentTitle.toString())
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opened.component?.className)
        assertEquals("coin_center", opened.getStringExtra("destination"))
    }

    @Test
    fun dailyRewardReminderPostsUntilClaimedToday() {
        fire(200, "DAILY_REWARD")
        assertPosted(200, "Your daily reward is waiting")

        SpUtils.putLong("last_daily_check_in_time", System.currentTimeMillis())
        fire(200, "DAILY_REWARD")
        assertNull(shadowOf(manager).getNotification(200))
    }

    @Test
    fun checkInReminderPostsUntilCheckedInToday() {
        fire(300, "CHECK_IN")
        assertPosted(300, "Don't break your streak")

        SpUtils.putLong("last_continuous_check_in_time", System.currentTimeMillis())
        fire(300, "CHECK_IN")
        assertNull(shadowOf(manager).getNotification(300))
    }

    @Test
    fun luckySpinReminderPostsUntilSpunToday() {
        fire(400, "LUCKY_SPIN")
        assertPosted(400, "Free lucky spin")

        SpUtils.putLong("last_lucky_time", System.currentTimeMillis())
        fire(400, "LUCKY_SPIN")
        assertNull(shadowOf(manager).getNotification(400))
    }
}
