package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.annotation.StringRes
import java.io.File

/**
 * Starts screens and shows short messages from any context.
 */
object ActivityStarter {
    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when [context] is not an Activity; a missing target is logged,
     * not thrown.
     */
    fun start(context: Context, intent: Intent): Boolean {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Log.e("ActivityStarter", "no activity for $intent", e)
            false
        }
    }

    fun startActivity(context: Context, intent: Intent) = start(context, intent)

    fun startSafely(context: Context, intent: Intent) = start(context, intent)

    fun showToast(context: Context?, @StringRes resId: Int) {
        context ?: return
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    fun showMessage(context: Context?, @StringRes resId: Int) = showToast(context, resId)

    fun showMessage(context: Context?, message: String) {
        context ?: return
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Copies every file below [srcFolderPath] into [targetFolderPath]; false when the source is
     * not a folder or a copy fails.
     */
    fun copyFolder(srcFolderPath: String, targetFolderPath: String): Boolean {
        val source = File(srcFolderPath)
        if (!source.isDirectory) {
            return false
        }
        return try {
            source.copyRecursively(File(targetFolderPath), overwrite = true)
        } catch (e: Exception) {
            Log.e("ActivityStarter", "copy $srcFolderPath failed", e)
            false
        }
    }
}
