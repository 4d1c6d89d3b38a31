/*
 * Runs the push features from a cold start with the AppStart helpers. Each check reads shared
 * state the app leaves behind: FirebaseMessaging's subscribed topics, SpUtils flags, Analytics
 * values, the Singular reporter's preferences, and Robolectric's shadow alarm and notification
 * managers. Every step waits with waitFor, because screens and services finish their work on later
 * looper turns. In the first test the token part runs after the dialog part, so it must drop the
 * topic again before starting the service.
 */
package com.valvobex.wallpaper.ui.splash

import analytics.Analytics
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util.SpUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.valvobex.wallpaper.AppStart
import com.valvobex.wallpaper.AppStart.app
import com.valvobex.wallpaper.AppStart.coldStart
import com.valvobex.wallpaper.AppStart.waitFor
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.notification.LocalNotificationAlarmReceiver
import com.valvobex.wallpaper.service.PushMessagingService
import com.valvobex.wallpaper.ui.detail.WallpaperDetailActivity
import com.valvobex.wallpaper.ui.coins.CoinsCenterActivity
import com.valvobex.wallpaper.ui.wpdialog.WallpaperPushDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reporter.SingularReporter

/**
 * From a cold start: push extras for a wallpaper show the push dialog, whose Apply opens
 * its detail; the topic is subscribed, and again for a new token, which is kept; a reminder the
 * main screen scheduled, fired in a fresh process, opens the coins centre.
 */
@RunWith(RobolectricTestRunner::class)
class PushColdStartTest {
    /**
     * A getter, so each use asks FirebaseMessaging for its current instance instead of keeping one
     * across AppStart.reset.
     */
    private val messaging get() = FirebaseMessaging.getInstance()

    @Before
    fun setUp() {
        AppStart.reset()
        // Starting without the topic means the later membership checks can only pass if the app
        // subscribed on its own.
        messaging.unsubscribeFromTopic("all_users")
    }

    @Test
    fun pushExtrasShowThePushDialogWhoseApplyOpensTheDetail() {
        val main = coldStart(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .putExtra("push_type", "0").putExtra("push_data", "{}").putExtra("resource_wallpaper_key", "photo_2"))
        // Flattens the fragment tree depth-first, with each fragment followed by its children, so
        // a dialog shown from a child manager is found as well as one at the top level.
        fun walk(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + walk(it.childFragmentManager.fragments) }
        var dialog: WallpaperPushDialogFragment? = null
        // Re-reads the tree on every pass and stops only when the dialog exists and has created
        // its view, so the view lookups below never meet a null view.
        waitFor("the push dialog") {
            dialog = walk(main.supportFragmentManager.fragments).filterIsInstance<WallpaperPushDialogFragment>().firstOrNull()
            dialog?.view != null
        }
        // The cold start must set both the topic and the has_subscribe_topic flag, since setUp
        // removed the topic.
        assertTrue("all_users" in messaging.subscribedTopics && SpUtils.getBoolean("has_subscribe_topic"))
        assertTrue(dialog!!.requireView().findViewById<TextView>(R.id.tvAuthor).text.contains("Valvobex Studio"))

        // Apply should start the wallpaper detail with source "push" and the push flag set.
        // Analytics must then hold the same wallpaper key that the launch intent carried.
        dialog!!.requireView().findViewById<View>(R.id.tvApply).performClick()
        val detail = AppStart.nextStarted(WallpaperDetailActivity::class.java)
        assertEquals("push", detail.getStringExtra("source"))
        assertTrue(detail.getBooleanExtra("has_push_wallpaper", false))
        assertEquals("photo_2", Analytics.get<Wallpaper>("wallpaper_details")?.key)

        // Dropping the topic again means the wait below passes only if the new-token handling
        // subscribes anew.
        messaging.unsubscribeFromTopic("all_users")
        val token = Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-1")
        // Runs the service's create and then one start command carrying the new-token intent.
        Robolectric.buildService(PushMessagingService::class.java, token).create().startCommand(0, 1)
        waitFor("the topic") { "all_users" in messaging.subscribedTopics }
        // The token handling must also leave the notification channel registered and store the
        // token under fcm_device_token_key.
        assertNotNull(app.getSystemService(NotificationManager::class.java).getNotificationChannel(app.getString(R.string.fcm_notification_channel_id)))
        assertEquals("token-1", SingularReporter.instance.getSharedPreferences().getString("fcm_device_token_key", null))
    }

    @Test
    fun aReminderTheMainScreenScheduledOpensTheCoinsCentre() {
        // A plain launch with no extras is enough for the main screen to schedule its reminders.
        coldStart()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // The wait asks for exactly three scheduled alarms, so a change in the number of reminders
        // makes it time out.
        waitFor("the reminders") { alarms.scheduledAlarms.size == 3 }
        // Reads the intent that each alarm's PendingIntent saved and keeps the one whose type
        // extra is 400. single fails if none or more than one match.
        val alarm = alarms.scheduledAlarms.map { shadowOf(it.operation).savedIntent }.single { it.getIntExtra("type", 0) == 400 }
        AppStart.reset() // the alarm wakes a fresh process
        // The receiver is called directly with the saved intent after the reset and is expected to
        // post notification 400.
        LocalNotificationAlarmReceiver().onReceive(app, alarm)
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor("the reminder") { manager.getNotification(400) != null }

        // Cold-starts again with the notification's own content intent, as a tap on it would, and
        // expects the coins centre next.
        coldStart(shadowOf(manager.getNotification(400).contentIntent).savedIntent)
        AppStart.nextStarted(CoinsCenterActivity::class.java)
        assertEquals("push", Analytics.getString("source", ""))
    }
}
