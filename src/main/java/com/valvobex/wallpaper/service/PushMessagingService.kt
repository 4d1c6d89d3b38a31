/*
 * A Firebase messaging service that ignores incoming and deleted messages and reacts only to token
 * refreshes and to its own creation. A new FCM token goes into the SingularReporter session's
 * shared preferences and device info, but only when that reporter is already initialized. On
 * creation it registers the notification channel named by string resources.
 */
package com.valvobex.wallpaper.service

import app.debug.DebugFlags
import reporter.SingularReporter
import android.util.Log
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import app.util.NotificationUtils
import app.ads.ViewVisibilityUtils

class PushMessagingService : FirebaseMessagingService() {

    override fun onDeletedMessages() {}

    override fun onMessageReceived(remoteMessage: RemoteMessage) {}

    override fun onNewToken(token: String) {
        ViewVisibilityUtils.initialize()
        try {
            if (SingularReporter.isInitialized()) {
                val session = SingularReporter.instance
                val editor = session.getSharedPreferences().edit()
                editor.putString("fcm_device_token_key", token)
                // commit writes synchronously, so the token is stored before the device info
                // changes. A RuntimeException anywhere in this block is reported and logged
                // instead of escaping the callback.
                editor.commit()
                val deviceInfo = session.deviceInfo
                if (deviceInfo != null) {
                    deviceInfo.fcmToken = token
                }
            }
        } catch (e: RuntimeException) {
            SingularReporter.reportError(e)
            SingularReporter.logger.error("Exception", e)
        }
        if (DebugFlags.logEnabled) Log.d("SingularReporter", "trackUninstall fcmDeviceToken $token")
    }

    override fun onCreate() {
        super.onCreate()
        if (applicationContext != null) {
            NotificationUtils.createNotificationChannel(
                applicationContext,
                getString(R.string.fcm_notification_channel_id),
                getString(R.string.fcm_notification_channel_name),
                getString(R.string.fcm_notification_channel_desc)
            )
        }
    }
}
