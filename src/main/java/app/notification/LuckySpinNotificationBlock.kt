/*
 * Posts the lucky spin reminder unless the stored last spin time falls on today. The time is read
 * straight from preferences. If SpUtils has no preferences yet, the time stays 0, which is never
 * today, so the reminder is sent.
 */
package app.notification

import android.content.Context
import android.text.format.DateUtils
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import app.debug.DebugFlags
import app.util.LongPrefGetter
import app.util.SpUtils
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask

internal suspend fun luckySpinNotificationBlock(
    task: LocalNotificationTask,
    context: Context
) {
    var lastLuckyTime = 0L
    val lastLuckyTimeGetter = LongPrefGetter("last_lucky_time")
    // The stored value is only read once SpUtils has been initialised
    if (SpUtils.sharedPreferences == null) {
        Log.e("SPUtils", "init SHOULD called before any other functions!")
    } else {
        lastLuckyTime = lastLuckyTimeGetter.invoke() as Long
    }
    // Unlike the other reminder blocks, this skip is silent and writes no debug log.
    if (DateUtils.isToday(lastLuckyTime)) {
        return
    }

    val (largeIcon, bigPicture) = downloadImages(task, context)
    val notification = buildNotification(context, task.title, task.text, largeIcon, bigPicture)
    val notificationManager = NotificationManagerCompat.from(context)
    notificationManager.notify(task.type, notification)

    if (DebugFlags.logEnabled) Log.d("LogUtil", "${task.type} notification sent")
}
