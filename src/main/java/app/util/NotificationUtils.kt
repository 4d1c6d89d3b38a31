package app.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat

object NotificationUtils {
    /**
     * True only when app notifications are on and, from O on, the "local_notification" channel exists
     * with importance above IMPORTANCE_NONE.
     */
    fun isNotificationEnabled(context: Context): Boolean {
        val notificationEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()
        if (!notificationEnabled) {
            return false
        }

        // Check if the notification channel exists, and if the importance of the
        // notification channel is IMPORTANCE_NONE.
        if (
            // Channels only exist from Android O on, and a blank channel id has no channel to check.
            Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
                "local_notification".isBlank()
        ) {
            return true
        }

        // A missing channel or one with IMPORTANCE_NONE means notifications are disabled;
        // otherwise, they are enabled.
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val channel = notificationManager.getNotificationChannel("local_notification")
        // A channel that was never created counts as disabled, even with app notifications on.
        return channel != null && channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    /**
     * Does nothing below O. On the platform, creating a channel whose id already exists does not
     * change its importance; only name and description are updated.
     */
    fun createNotificationChannel(context: Context, channelId: String, channelName: String, notificationDescription: String) {
        // In Android 8.0 and higher, creates the notification channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT

            val channel = NotificationChannel(channelId, channelName, importance)
            channel.description = notificationDescription

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
}
