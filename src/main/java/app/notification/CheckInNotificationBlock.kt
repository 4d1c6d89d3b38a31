/*
 * Sends the check-in reminder notification unless the continuous check-in was already recorded
 * today. In that case it returns before any image is downloaded.
 */
package app.notification

import android.content.Context
import android.text.format.DateUtils
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import app.debug.DebugFlags
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask
import com.valvobex.wallpaper.data.source.WallpapersRepository

internal suspend fun checkInNotificationBlock(
    wallpaperRepository: WallpapersRepository,
    task: LocalNotificationTask,
    context: Context
) {
    // The stored time is compared with today's date in the device's default time zone, so a
    // check-in made yesterday evening still lets the reminder through.
    if (DateUtils.isToday(wallpaperRepository.getLastContinuousCheckInTime())) {
        if (DebugFlags.logEnabled) Log.d("LogUtil", "check in task completed, skip notification")
        return
    }

    val (largeIcon, bigPicture) = downloadImages(task, context)
    val notification = buildNotification(context, task.title, task.text, largeIcon, bigPicture)
    val notificationManager = NotificationManagerCompat.from(context)
    notificationManager.notify(task.type, notification)

    if (DebugFlags.logEnabled) Log.d("LogUtil", "${task.type} notification sent")
}
