package com.valvobex.wallpaper.notification

import android.app.AlarmManager
import android.app.PendingIntent
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask

/**
 * Shared alarm state. The receiver looks up tasks here by type, and the pending intents are kept
 * so the alarms can be cancelled later.
 */
object LocalNotificationScheduler {
    val scheduledTasks = ArrayList<LocalNotificationTask>()
    val pendingIntents = ArrayList<PendingIntent>()

    /**
     * Cancels every stored pending intent. The list is then emptied, so a second call cancels
     * nothing.
     */
    fun cancelAllAlarms(alarmManager: AlarmManager) {
        if (pendingIntents.isEmpty()) {
            return
        }
        for (pendingIntent in pendingIntents) {
            alarmManager.cancel(pendingIntent)
        }
        pendingIntents.clear()
    }
}
