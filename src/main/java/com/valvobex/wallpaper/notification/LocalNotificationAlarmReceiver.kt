/*
 * Handles the alarm broadcasts behind local notifications. When notifications are off, it cancels
 * the alarms the scheduler holds, empties its task list and stops. Otherwise it reads the task
 * type from the intent and looks for the matching task, first in the scheduler's in-memory list
 * and then through the scheduler's repository lookup. It hands that task to the daily reward,
 * check-in or lucky spin block in a coroutine on the main thread. The daily reward and check-in
 * paths share the repository held in AppContainer.
 */
package com.valvobex.wallpaper.notification

import android.app.AlarmManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.source.DefaultWallpapersRepository
import com.valvobex.wallpaper.data.source.local.WallpapersLocalDataSource
import com.valvobex.wallpaper.data.source.remote.WallpapersRemoteDataSource
import di.AppContainer
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.notification.checkInNotificationBlock
import app.notification.dailyRewardNotificationBlock
import app.notification.luckySpinNotificationBlock
import app.util.NotificationUtils

class LocalNotificationAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (!NotificationUtils.isNotificationEnabled(context)) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // Each stored PendingIntent is cancelled and that list emptied, so earlier alarms stop
            // firing while notifications stay disabled.
            LocalNotificationScheduler.cancelAllAlarms(alarmManager)
            // With the list emptied, a later alarm falls back to findTask for its task.
            LocalNotificationScheduler.scheduledTasks.clear()
            return
        }
        // A missing extra reads as 0. Only the first scheduled task of that type is used, and
        // nothing happens when none matches. In a fresh process the scheduler's list is empty, so
        // the task is then read the way the scheduler got it.
        val type = intent.getIntExtra("type", 0)
        val task = LocalNotificationScheduler.scheduledTasks.find {
            it.type == type
        } ?: LocalNotificationScheduler.findTask(context, type) ?: return
        // Only codes 200, 300 and 400 lead anywhere; any other type ends the broadcast with
        // nothing shown.
        when (task.type) {
            200 -> {
                val application = context.applicationContext as WallpaperApplication
                // Reuse the shared repository, creating it on first use
                val repository = AppContainer.wallpapersRepository ?: run {
                    val applicationContext = application.applicationContext
                    DefaultWallpapersRepository(
                        WallpapersLocalDataSource(applicationContext),
                        WallpapersRemoteDataSource(applicationContext)
                    ).also { AppContainer.wallpapersRepository = it }
                }
                // Each branch starts its own MainScope, so the block runs on the main dispatcher
                // and is not tied to this receiver.
                MainScope().launch {
                    dailyRewardNotificationBlock(repository, task, context)
                }
            }

            300 -> {
                val application = context.applicationContext as WallpaperApplication
                // Reuse the shared repository, creating it on first use
                val repository = AppContainer.wallpapersRepository ?: run {
                    val applicationContext = application.applicationContext
                    DefaultWallpapersRepository(
                        WallpapersLocalDataSource(applicationContext),
                        WallpapersRemoteDataSource(applicationContext)
                    ).also { AppContainer.wallpapersRepository = it }
                }
                MainScope().launch {
                    checkInNotificationBlock(repository, task, context)
                }
            }

            // The lucky spin block takes only the task and context, with no repository.
            400 -> {
                MainScope().launch {
                    luckySpinNotificationBlock(task, context)
                }
            }
        }
    }

    companion object
}
