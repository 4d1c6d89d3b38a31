/*
 * Posts the daily reward reminder only when the last daily check-in time does not fall on today.
 * Otherwise it logs and stops before any download.
 */
package app.notification

import android.content.Context
import android.text.format.DateUtils
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import app.debug.DebugFlags
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask
import com.valvobex.wallpaper.data.source.WallpapersRepository

internal suspend fun dailyRewardNotificationBlock(
    wallpaperRepository: WallpapersRepository,
    task: LocalNotificationTask,
    context: Context
) {
    if (DateUtils.isToday(wallpaperRepository.getLastDailyCheckInTime())) {
        if (DebugFlags.logEnabled) Log.d("LogUtil", "daily reward task completed, skip notification")
        return
    }

    val (largeIcon, bigPicture) = downloadImages(task, context)
    val notification = buildNotification(context, task.title, task.text, largeIcon, bigPicture)
    val notificationManager = NotificationManagerCompat.from(context)
    // The task type doubles as the notification id, so a second reminder of the same type replaces
    // the earlier one instead of stacking.
    notificationManager.notify(task.type, notification)

    if (DebugFlags.logEnabled) Log.d("LogUtil", "${task.type} notification sent")
}
