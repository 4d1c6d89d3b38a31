/*
 * Posts local notifications for scheduled tasks, choosing the handler by the task's type code. The
 * lucky-spin handler returns early if a spin already happened today. Otherwise it loads the
 * notification's images on the IO dispatcher, builds a notification that opens the splash screen
 * with a coin_center destination, and posts it. Each send runs in a fresh MainScope that is never
 * kept, so nothing cancels a send once it has started.
 */
package com.valvobex.wallpaper.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.format.DateUtils
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.valvobex.util.Log
import com.valvobex.util.buildNotification
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.ServiceLocator
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask
import com.valvobex.wallpaper.ui.coins.lucky.lastLuckySpinTime
import com.valvobex.wallpaper.ui.splash.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

private suspend fun downloadImages(
    task: LocalNotificationTask,
    context: Context
): Pair<Bitmap?, Bitmap?> {
    // The holders start empty and are passed to loadImages so it can set them. Any element left
    // unassigned stays null, which is why the returned pair is nullable.
    val bgBitmap = Ref.ObjectRef<Bitmap>()
    val largeBitmap = Ref.ObjectRef<Bitmap>()
    withContext(Dispatchers.IO) {
        loadImages(bgBitmap, largeBitmap, task, context)
    }
    return bgBitmap.element to largeBitmap.element
}

fun sendCheckLuckySpinNotification(
    context: Context,
    task: LocalNotificationTask
) {
    MainScope().launch {
        // This compares the stored time of the last spin with the current calendar day.
        if (DateUtils.isToday(lastLuckySpinTime)) return@launch
        val (bgBitmap, largeBitmap) = downloadImages(task, context)
        val color = ContextCompat.getColor(context, R.color.default_notification_color)
        val intent = Intent(context, SplashActivity::class.java)
            .putExtra("destination", "coin_center")
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every such
        // notification and overwrites its extras.
        val contentPendingIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notification = buildNotification(
            context,
            "local_notification",
            task.title,
            task.text,
            R.drawable.ic_notify_stat,
            bgBitmap,
            largeBitmap,
            color,
            contentPendingIntent
        )
        val notificationManager = NotificationManagerCompat.from(context)
        // The task type doubles as the notification id, so a second lucky-spin notification (id
        // 400) replaces the first instead of stacking.
        notificationManager.notify(task.type, notification)
        Log.d("${task.type} notification sent")
    }
}

// Task types: 200 daily reward, 300 check-in, 400 lucky spin
fun sendNotification(context: Context, task: LocalNotificationTask) {
    // Any type other than 200, 300 or 400 is silently ignored.
    when (task.type) {
        200 -> {
            // The cast throws ClassCastException unless the application context is a
            // WallpaperApplication.
            val app = context.applicationContext as WallpaperApplication
            val repository = ServiceLocator.provideWallpapersRepository(app)
            MainScope().launch {
                sendDailyRewardNotification(repository, task, context)
            }
        }
        300 -> {
            val app = context.applicationContext as WallpaperApplication
            val repository = ServiceLocator.provideWallpapersRepository(app)
            MainScope().launch {
                sendCheckInNotification(repository, task, context)
            }
        }
        400 -> {
            sendCheckLuckySpinNotification(context, task)
        }
    }
}
