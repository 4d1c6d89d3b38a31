package com.valvobex.wallpaper.service

import android.app.NotificationManager
import android.content.Intent
import app.notification.SubscribeTopicChecker
import app.util.SpUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.valvobex.wallpaper.AppStart
import com.valvobex.wallpaper.AppStart.app
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import reporter.ReporterConfig
import reporter.SingularReporter

/** J20 rules: the topic is subscribed only while not subscribed; a new token is kept and subscribes again. */
@RunWith(RobolectricTestRunner::class)
class PushMessagingServiceTest {
    @Test
    fun aNewTokenIsKeptAndSubscribesTheTopicAgain() {
        AppStart.reset()
        SingularReporter.init(app, ReporterConfig()) // as the splash does
        val messaging = FirebaseMessaging.getInstance()
        messaging.unsubscribeFromTopic("all_users")
        SpUtils.putBoolean("has_subscribe_topic", true)
        SubscribeTopicChecker()
        assertFalse("all_users" in messaging.subscribedTopics)

        val intent = Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-1")
        Robolectric.buildService(PushMessagingService::class.java, intent).create().startCommand(0, 1)
        ShadowLooper.idleMainLooper()

        val manager = app.getSystemService(NotificationManager::class.java)
        assertNotNull(manager.getNotificationChannel(app.getString(R.string.fcm_notification_channel_id)))
        assertEquals("token-1", SingularReporter.instance.getSharedPreferences().getString("fcm_device_token_key", null))
        assertEquals("token-1", SingularReporter.instance.deviceInfo?.fcmToken)
        assertTrue("all_users" in messaging.subscribedTopics)
        assertTrue(SpUtils.getBoolean("has_subscribe_topic"))
    }
}
