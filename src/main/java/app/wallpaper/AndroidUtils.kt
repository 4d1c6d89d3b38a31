/*
 * Provides helpers that turn failures into fallback values: a missing drawable becomes null, a
 * missing string becomes empty text, and a failed launch becomes false after logging to
 * ErrorLogger. The object at the end forwards to the same launch helper.
 */
package app.wallpaper

import android.app.Application
import android.content.ActivityNotFoundException
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.AndroidViewModel
import app.logging.ErrorLogger

fun AndroidViewModel.getDrawableOrNull(@DrawableRes resId: Int): Drawable? {
    return try {
        ContextCompat.getDrawable(getApplication<Application>(), resId)
    } catch (e: Exception) {
        null
    }
}

fun AndroidViewModel.getStringOrEmpty(resId: Int): String {
    return try {
        getApplication<Application>().getString(resId)
    } catch (e: Exception) {
        ""
    }
}


@Suppress("DEPRECATION")
fun vibrateShort(vibrator: Vibrator?) {
    if (vibrator == null) return
    // API 26 and up use a one-shot VibrationEffect, while older versions use the deprecated
    // duration call; both vibrate for 80 ms, and a null vibrator does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createOneShot(80, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        vibrator.vibrate(80)
    }
}

fun <I> ActivityResultLauncher<I>.launchSafely(input: I): Boolean {
    return try {
        launch(input)
        true
    } catch (e: ActivityNotFoundException) {
        ErrorLogger.logException(e)
        false
    } catch (e: Exception) {
        ErrorLogger.logException(e)
        false
    }
}

/**
 * The same helpers for callers that name the object.
 */
object AndroidUtils {
    /**
     * Bundle(0) only sets an initial capacity of zero.
     */
    fun createEmptyBundle(): Bundle = Bundle(0)

    fun <I> launchSafely(launcher: ActivityResultLauncher<I>, input: I): Boolean = launcher.launchSafely(input)
}
