package com.valvobex.wallpaper.service

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import app.notification.SubscribeTopicChecker
import app.util.SpUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import reporter.ReporterConfig
import reporter.SingularReporter

/** J20: the messaging service's channel, a new token and the topic subscription. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushMessagingServiceTest {
    private lateinit var app: Application

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        SpUtils.sharedPreferences = app.getSharedPreferences("wallpaper_sp", Context.MODE_PRIVATE)
        FirebaseMessaging.getInstance().unsubscribeFromTopic("all_users")
    }

    @Test
    fun aNewTokenIsKeptAndSubscribesTheTopic() {
        SingularReporter.init(app, ReporterConfig())
        val intent = Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "token-1")
        Robolectric.buildService(PushMessagingService::class.java, intent).create().startCommand(0, 1)

        val manager = app.getSystemService(NotificationManager::class.java)
        assertNotNull(manager.getNotificationChannel(app.getString(R.string.fcm_notification_channel_id)))
        assertEquals("token-1", SingularReporter.instance.getSharedPreferences().getString("fcm_device_token_key", null))
        assertEquals("token-1", SingularReporter.instance.deviceInfo?.fcmToken)
        assertTrue("all_users" in FirebaseMessaging.getInstance().subscribedTopics)
        assertTrue(SpUtils.getBoolean("has_subscribe_topic"))
    }

    @Test
    fun theCheckerSubscribesOnlyWhileNotSubscribed() {
        SpUtils.putBoolean("has_subscribe_topic", true)
        SubscribeTopicChecker()
        assertTrue("all_users" !in FirebaseMessaging.getInstance().subscribedTopics)

        SpUtils.putBoolean("has_subscribe_topic", false)
        SubscribeTopicChecker()
        assertTrue("all_users" in FirebaseMessaging.getInstance().subscribedTopics)
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        assertTrue(SpUtils.getBoolean("has_subscribe_topic"))
    }
}
