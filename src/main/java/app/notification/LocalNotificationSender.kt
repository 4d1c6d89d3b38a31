/*
 * Holds the shared steps the reminder blocks run: fetch a task's two images, then combine them
 * with the text into a notification that reopens the splash screen with a coin_center destination.
 * downloadImages must finish first because buildNotification takes its bitmaps, and either bitmap
 * may be null.
 */
package app.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.notification.LocalNotificationTask
import com.valvobex.wallpaper.ui.splash.SplashActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

fun buildNotification(context: Context, title: String, text: String, largeIcon: Bitmap?, bigPicture: Bitmap?): android.app.Notification {
    val color = ContextCompat.getColor(context, R.color.default_notification_color)

    val intent = Intent(context, SplashActivity::class.java).apply {
        putExtra("destination", "coin_center")
    }
    // Immutable is used where the platform supports it. Older versions fall back to replacing the
    // extras of an existing matching intent.
    val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        PendingIntent.FLAG_IMMUTABLE
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }
    // Request code 0 with the same intent gives every notification here one shared PendingIntent.
    val pendingIntent = PendingIntent.getActivity(context, 0, intent, flags)

    val builder = NotificationCompat.Builder(context, "local_notification")
        .setContentTitle(title)
        .setContentText(text)
        .setContentIntent(pendingIntent)
        .setSmallIcon(R.drawable.ic_notification)
        .setLargeIcon(largeIcon)
        .setColor(color)
        .setColorized(true)
        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
        .setAutoCancel(true)

    // Without a big picture the notification keeps the plain layout. With one, the large icon is
    // hidden in the expanded view.
    if (bigPicture != null) {
        val bigPictureStyle = NotificationCompat.BigPictureStyle()
            .bigPicture(bigPicture)
            .bigLargeIcon(null as Bitmap?)
        builder.setStyle(bigPictureStyle)
    }

    return builder.build()
}

suspend fun downloadImages(task: LocalNotificationTask, context: Context): Pair<Bitmap?, Bitmap?> {
    var largeIcon: Bitmap? = null
    var bigPicture: Bitmap? = null
    withContext(Dispatchers.IO) {
        // Download images in parallel
        val largeIconDeferred = async { task.getBigIconBitmap(context) }
        val bigPictureDeferred = async { task.getBigPictureBitmap(context) }

        // Awaiting both inside withContext keeps the call suspended until both fetches end. A
        // failure in either cancels the other and propagates.
        largeIcon = largeIconDeferred.await()
        bigPicture = bigPictureDeferred.await()
    }
    return Pair(largeIcon, bigPicture)
}
