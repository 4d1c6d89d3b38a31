/*
 * Sets the device wallpaper from an image file in one of two ways. The first hands the file to
 * another app through a system chooser. The second writes the file straight into WallpaperManager
 * on the IO dispatcher. Every function catches exceptions and returns false instead of throwing,
 * so callers only get a success flag.
 */
package com.valvobex.wallpaper.misc.util

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

const val FILE_PROVIDER_AUTHORITY =
    "com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.provider"

fun setWallpaper(context: Context, file: File, code: Int = 123): Boolean {
    val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        FileProvider.getUriForFile(
            context.applicationContext,
            FILE_PROVIDER_AUTHORITY,
            file
        )
    } else {
        Uri.fromFile(file)
    }
    return try {
        val intent = Intent(Intent.ACTION_ATTACH_DATA)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.setDataAndType(uri, "image/*")
        intent.putExtra("mimeType", "image/*")
        // Without this read grant, the app picked in the chooser could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // From an Activity, the choice comes back through onActivityResult with the given code.
        // Any other context cannot start an activity without FLAG_ACTIVITY_NEW_TASK.
        if (context is Activity) {
            context.startActivityForResult(
                Intent.createChooser(intent, "Set as:"),
                code
            )
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(
                Intent.createChooser(intent, "Set as:").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        }
        // True only means the chooser started, not that a wallpaper was applied.
        true
    } catch (e: Exception) {
        false
    }
}

suspend fun setWallpaperByWallpaperManager(context: Context, file: File): Boolean {
    return withContext(Dispatchers.IO) {
        try {
            val wallpaperManager = WallpaperManager.getInstance(context.applicationContext)
            // use closes the stream even when setStream throws.
            FileInputStream(file).use { wallpaperManager.setStream(it) }
            true
        } catch (ex: Exception) {
            false
        }
    }
}

@RequiresApi(Build.VERSION_CODES.N)
suspend fun setWallpaperByWallpaperManager(context: Context, file: File, which: Int): Boolean {
    return withContext(Dispatchers.IO) {
        try {
            FileInputStream(file).use {
                WallpaperManager.getInstance(context.applicationContext)
                    .setStream(it, null, true, which)
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
