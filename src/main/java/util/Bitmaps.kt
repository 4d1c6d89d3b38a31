/*
 * Extension helpers that decode a content uri into a bitmap downsampled for the screen, and that
 * show a short toast from a string or a string resource.
 */
package util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.Toast
import androidx.annotation.StringRes
import com.valvobex.wallpaper.WallpaperApplication

/**
 * Decodes the picture at this uri, scaled down by powers of two to at most twice the screen's
 * larger side; null when it cannot be read.
 */
fun Uri.decodeBitmap(): Bitmap? {
    val context = WallpaperApplication.getContext()
    return try {
        // The first pass reads only the picture's size and allocates no pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(this)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        val metrics = context.resources.displayMetrics
        // The 1024 floor keeps the limit at 2048 or more on small screens.
        val maxSide = 2 * maxOf(metrics.widthPixels, metrics.heightPixels, 1024)
        var sample = 1
        // Example: a 4000x3000 picture on a 720x1280 screen gets a limit of 2560. The 4000 side
        // exceeds it, so sample becomes 2 and the result is 2000x1500.
        while (bounds.outWidth / sample > maxSide || bounds.outHeight / sample > maxSide) sample *= 2
        // The stream is opened again because the bounds pass consumed it.
        context.contentResolver.openInputStream(this)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun Context.showToast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.showToastRes(@StringRes resId: Int) {
    Toast.makeText(this, resId, Toast.LENGTH_SHORT).show()
}
