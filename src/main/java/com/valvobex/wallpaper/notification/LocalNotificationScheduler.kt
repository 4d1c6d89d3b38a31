package com.valvobex.wallpaper.notification

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask
import com.valvobex.wallpaper.data.source.DefaultWallpapersRepository
import com.valvobex.wallpaper.data.source.local.WallpapersLocalDataSource
import com.valvobex.wallpaper.data.source.remote.WallpapersRemoteDataSource
import di.AppContainer
import kotlinx.coroutines.runBlocking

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

    /**
     * The task of [type] as MainFragment scheduled it: from the repository's local notification
     * tasks (Remote Config, else the raw local_notification). An alarm that wakes a fresh process
     * finds [scheduledTasks] empty and looks here.
     */
    fun findTask(context: Context, type: Int): LocalNotificationTask? {
        val repository = AppContainer.wallpapersRepository ?: DefaultWallpapersRepository(
            WallpapersLocalDataSource(context.applicationContext),
            WallpapersRemoteDataSource(context.applicationContext)
        ).also { AppContainer.wallpapersRepository = it }
        val result = runBlocking { repository.getLocalNotificationTasks() }
        return (result as? Result.Success)?.data?.find { it.type == type }
    }
}
