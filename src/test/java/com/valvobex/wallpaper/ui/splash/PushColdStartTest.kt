package com.valvobex.wallpaper.ui.splash

import analytics.Analytics
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.firebase.messaging.FirebaseMessaging
import com.valvobex.wallpaper.AppStart
import com.valvobex.wallpaper.AppStart.app
import com.valvobex.wallpaper.AppStart.coldStart
import com.valvobex.wallpaper.AppStart.waitFor
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.notification.LocalNotificationAlarmReceiver
import com.valvobex.wallpaper.ui.coins.CoinsCenterActivity
import com.valvobex.wallpaper.ui.wpdialog.WallpaperPushDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J20/J21 from a cold start: the app subscribes the push topic; the launcher intent with push
 * extras for a wallpaper shows the push dialog, whose Apply opens that wallpaper's detail; a
 * reminder the main screen scheduled, fired in a fresh process, opens the coins centre.
 */
@RunWith(RobolectricTestRunner::class)
class PushColdStartTest {
    @Before
    fun setUp() {
        AppStart.reset()
        FirebaseMessaging.getInstance().unsubscribeFromTopic("all_users")
    }

    private fun FragmentActivity.allFragments(): List<Fragment> {
        fun walk(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + walk(it.childFragmentManager.fragments) }
        return walk(supportFragmentManager.fragments)
    }

    @Test
    fun pushExtrasForAWallpaperShowThePushDialogWhoseApplyOpensTheDetail() {
        val main = coldStart(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .putExtra("push_type", "0").putExtra("push_data", "{}").putExtra("resource_wallpaper_key", "photo_2"))
        var dialog: WallpaperPushDialogFragment? = null
        waitFor("the push dialog") {
            dialog = main.allFragments().filterIsInstance<WallpaperPushDialogFragment>().firstOrNull()
            dialog?.view != null
        }
        assertTrue("all_users" in FirebaseMessaging.getInstance().subscribedTopics)
        assertEquals("photo_2", dialog!!.requireArguments().getParcelable<Wallpaper>("wallpaper")?.key)
        assertTrue(dialog!!.requireView().findViewById<TextView>(R.id.tvAuthor).text.contains("Valvobex Studio"))

        dialog!!.requireView().findViewById<View>(R.id.tvApply).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val detail = shadowOf(app).nextStartedActivity
        assertTrue(detail.component!!.className.startsWith("com.valvobex.wallpaper.ui.detail.WallpaperDetail"))
        assertEquals("push", detail.getStringExtra("source"))
        assertTrue(detail.getBooleanExtra("has_push_wallpaper", false))
        assertEquals("photo_2", Analytics.get<Wallpaper>("wallpaper_details")?.key)
    }

    @Test
    fun aReminderTheMainScreenScheduledOpensTheCoinsCentre() {
        coldStart()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        waitFor("the reminders") { alarms.scheduledAlarms.size == 3 }
        val alarm = alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent }.single { it.getIntExtra("type", 0) == 400 }
        // The alarm wakes a fresh process, where the scheduler's list is empty.
        AppStart.reset()
        LocalNotificationAlarmReceiver().onReceive(app, alarm)
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor("the reminder") { manager.getNotification(400) != null }

        coldStart(shadowOf(manager.getNotification(400).contentIntent).savedIntent)
        AppStart.nextStarted(CoinsCenterActivity::class.java)
        assertEquals("push", Analytics.getString("source", ""))
    }
}
