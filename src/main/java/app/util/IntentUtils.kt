/*
 * Builds and starts intents for email, Play Store pages, web URLs and the app's settings screen.
 * Each method catches launch failures itself, and sendEmail and openPlayStore report them as
 * false.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings

object IntentUtils {
    /**
     * Returns false if parsing or startActivity throws anything. NEW_TASK lets a non-activity
     * context start the screen.
     */
    fun sendEmail(context: Context, address: String, subject: String): Boolean {
        var ret = true
        try {
            val uri = Uri.parse("mailto:$address")
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = uri
                putExtra(Intent.EXTRA_SUBJECT, subject)
                putExtra(Intent.EXTRA_TEXT, "")
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            ret = false
        }

        return ret
    }

    fun isAppEnabled(packageName: String, packageManager: PackageManager) =
        try {
            // getApplicationInfo throws for a package that is not installed, which the catch turns
            // into false.
            packageManager.getApplicationInfo(packageName, 0).enabled
        } catch (e: Exception) {
            false
        }

    fun openPlayStore(context: Context, packageName: String, referrer: String?): Boolean {
        var url = "https://play.google.com/store/apps/details?id=$packageName"

        // Include provided referrer, if set.
        if (referrer != null) {
            // The referrer is appended without encoding, so "abc" gives
            // "...details?id=pkg&referrer=utm_source%3Dabc".
            url += "&referrer=utm_source%3D" + referrer
        }

        // Intent for viewing the app in Google Play.
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)

            // This is the key line that launches Google Play directly.
            setPackage("com.android.vending")
        }

        // Starting from a non-activity context needs a new task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        try {
            // Only ActivityNotFoundException is caught here; any other exception from
            // startActivity reaches the caller.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Google Play is not installed or disabled.
            return false
        }

        return true
    }

    /**
     * Returns Unit whether or not the launch works; a failure is only printed.
     */
    fun openUrl(context: Context, url: String) =
        try {
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse(url)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }

            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    /**
     * Any failure to open the settings screen is silently ignored.
     */
    fun openAppSettings(context: Context) {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.packageName, null))
                .apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }

            context.startActivity(intent)
        } catch (e: Exception) {
        }
    }
}
