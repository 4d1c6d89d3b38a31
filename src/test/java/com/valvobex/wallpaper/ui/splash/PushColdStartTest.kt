package com.valvobex.wallpaper.ui.splash

import analytics.Analytics
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.util.NotificationUtils
import app.util.SpUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.stubserver.ContentServer
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.notification.LocalNotificationAlarmReceiver
import com.valvobex.wallpaper.ui.coins.CoinsCenterActivity
import com.valvobex.wallpaper.ui.main.MainActivity
import com.valvobex.wallpaper.ui.wpdialog.WallpaperPushDialogFragment
import common.ActivityStack
import di.AppContainer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import tracker.ActivityTracker
import java.time.Duration

/**
 * J20/J21 from a cold start: the launcher intent with push extras for a wallpaper shows the push
 * dialog, whose Apply opens that wallpaper's detail; a reminder's destination coin_center opens
 * the coins centre.
 */
@RunWith(RobolectricTestRunner::class)
class PushColdStartTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis())
        ContentServer.start()
        AppContainer.wallpapersRepository = null
        SpUtils.sharedPreferences = app.getSharedPreferences("wallpaper_sp", Context.MODE_PRIVATE)
        // The dialogs MainViewModel checks before the push one are already behind this user.
        SpUtils.putBoolean("android_notification", true).putBoolean("UMP_SHOW", true)
            .putBoolean("privacy_policy_accepted", true)
            .putLong("last_continuous_check_in_time", System.currentTimeMillis())
        // A cold start: no activity of an earlier test counts as running.
        ActivityTracker.activities.clear()
        ActivityTracker.currentActivityRef = null
        ActivityStack.activities.clear()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val deadline = SystemClock.uptimeMillis() + 30_000
        while (!condition()) {
            check(SystemClock.uptimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun nextStarted(target: Class<out Activity>): Intent {
        var found: Intent? = null
        waitFor(target.simpleName) {
            val next = shadowOf(app).nextStartedActivity
            if (next?.component?.className == target.name) found = next
            found != null
        }
        return found!!
    }

    /** The launcher start: splash, then the main screen it opens. */
    private fun coldStart(extras: Bundle): MainActivity = coldStart(
        Intent(app, SplashActivity::class.java)
            .setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).putExtras(extras)
    )

    private fun coldStart(launch: Intent): MainActivity {
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        return Robolectric.buildActivity(MainActivity::class.java, nextStarted(MainActivity::class.java)).setup().get()
    }

    private fun FragmentActivity.allFragments(): List<Fragment> {
        fun walk(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + walk(it.childFragmentManager.fragments) }
        return walk(supportFragmentManager.fragments)
    }

    @Test
    fun pushExtrasForAWallpaperShowThePushDialogWhoseApplyOpensTheDetail() {
        val main = coldStart(bundleOf(
            "push_type" to "0", "push_data" to "{}", "resource_wallpaper_key" to "photo_2"
        ))
        var dialog: WallpaperPushDialogFragment? = null
        waitFor("the push dialog") {
            dialog = main.allFragments().filterIsInstance<WallpaperPushDialogFragment>().firstOrNull()
            dialog?.view != null
        }
        val pushed = dialog!!.requireArguments().getParcelable<Wallpaper>("wallpaper")
        assertEquals("photo_2", pushed?.key)
        assertTrue(dialog!!.requireView().findViewById<android.widget.TextView>(R.id.tvAuthor).text.contains("Valvobex Studio"))

        dialog!!.requireView().findViewById<View>(R.id.tvApply).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = shadowOf(app).nextStartedActivity
        assertNotNull(detail)
        assertTrue(detail.component!!.className.startsWith("com.valvobex.wallpaper.ui.detail.WallpaperDetail"))
        assertEquals("push", detail.getStringExtra("source"))
        assertTrue(detail.getBooleanExtra("has_push_wallpaper", false))
        assertEquals("photo_2", Analytics.get<Wallpaper>("wallpaper_details")?.key)
    }

    @Test
    fun aReminderNotificationOpensTheCoinsCentre() {
        NotificationUtils.createNotificationChannel2(app, "local_notification", "Reminders", "")
        LocalNotificationAlarmReceiver().onReceive(app, Intent(app, LocalNotificationAlarmReceiver::class.java)
            .setAction("com.valvobex.wallpaper.notification.LUCKY_SPIN").putExtra("type", 400))
        val manager = app.getSystemService(NotificationManager::class.java)
        waitFor("the reminder") { shadowOf(manager).getNotification(400) != null }
        // Tapping it: the splash starts with the notification's intent.
        val tapped = shadowOf(shadowOf(manager).getNotification(400).contentIntent).savedIntent
        coldStart(tapped)
        val coins = nextStarted(CoinsCenterActivity::class.java)
        assertEquals("push", Analytics.getString("source", ""))
    }
}
