/*
 * Places a home-screen shortcut for another app, drawn with a caller-supplied icon. Tapping it
 * opens this app through a view URI built from this app's own process name, with the target
 * package and main activity passed as extras. addShortcut chooses a path by SDK level: on N and
 * N_MR1 it sends the legacy install broadcast, below N it asks ShortcutManagerCompat to pin, and
 * from O on it either answers a launcher's create-shortcut request or pins through
 * ShortcutManager. Both pin paths derive an id with createShortcutId and update the shortcut when
 * hasShortcut finds it pinned; otherwise they request pinning with PinShortcutReceiver as the
 * callback.
 */
package icon.manager

import android.app.Activity
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.valvobex.wallpaper.icon.ui.ChangeIconProxyActivity
import java.net.URLEncoder

class ShortcutHelper {
    /**
     * The URI path is this app's processName, URL-encoded as UTF-8, so a ':' in a process name
     * becomes %3A while dots stay as they are. Every branch of addShortcut starts from this
     * intent.
     */
    private fun createIntent(applicationInfo: ApplicationInfo): Intent {
        return Intent(
            Intent.ACTION_VIEW,
            Uri.parse(
                "app://icon.wallpaper.example/${
                    URLEncoder.encode(applicationInfo.processName, "utf-8")
                }"
            )
        )
    }

    fun addShortcut(
        context: Context,
        packageName: String,
        appName: String,
        mainActivity: String,
        iconBitmap: Bitmap,
        repackage: String,
    ) {
        // N and N_MR1 are matched first, so the range branch below only sees levels under N, and
        // every level from O up falls to else.
        when (Build.VERSION.SDK_INT) {
            Build.VERSION_CODES.N, Build.VERSION_CODES.N_MR1 -> {
                val applicationInfo = context.applicationInfo
                val intent = createIntent(applicationInfo)
                intent.putExtra("packageName", packageName)
                intent.putExtra("mainActivity", mainActivity)
                intent.putExtra("duplicate", false)
                // The home screen launches this intent outside any task of this app, so it needs a
                // new task; EXCLUDE_FROM_RECENTS keeps that launch out of the recents list.
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                    or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                )

                val addShortCutIntent = Intent()
                addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconBitmap)
                addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent)
                addShortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName)
                // Launchers that honour the duplicate extra will not add a second copy of a
                // shortcut with the same name and intent.
                addShortCutIntent.putExtra("duplicate", false)
                addShortCutIntent.action = "com.android.launcher.action.INSTALL_SHORTCUT"
                // Nothing reports back whether the launcher accepted or ignored the broadcast.
                context.sendBroadcast(addShortCutIntent)
            }

            in Int.MIN_VALUE until Build.VERSION_CODES.O -> {
                try {
                    // Below O the compat library reports support based on whether the launcher
                    // handles the legacy install broadcast; when it is unsupported, nothing is
                    // added and nothing is reported.
                    if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {

                        val applicationInfo = context.applicationInfo
                        val intent = createIntent(applicationInfo)
                        intent.putExtra("packageName", packageName)
                        intent.putExtra("mainActivity", mainActivity)
                        intent.putExtra("duplicate", false)

                        // The same package and name always give the same id, which lets
                        // hasShortcut find an earlier pin of this shortcut.
                        val shortcutId = createShortcutId(packageName, appName)
                        val shortcutBuilder =
                            ShortcutInfoCompat.Builder(context, shortcutId)
                                .setShortLabel(appName)
                                .setLongLabel(appName)
                                .setIcon(IconCompat.createWithBitmap(iconBitmap))
                                .setIntent(intent)
                        try {
                            // On devices whose manufacturer matches neither checked name, the
                            // shortcut is tied to ChangeIconProxyActivity; any exception here is
                            // logged and the method returns without building or pinning.
                            if (!(Build.MANUFACTURER.contains("Google")) && !(Build.MANUFACTURER.startsWith(
                                    "Nokia",
                                    ignoreCase = true
                                ))
                            ) {
                                val componentName =
                                    ComponentName(context,
                                        ChangeIconProxyActivity::class.java)
                                shortcutBuilder.setActivity(componentName)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.e("ShortCutManager", "添加失败")
                            return
                        }

                        val shortcutInfo = shortcutBuilder
                            .build()

                        // An id that is already pinned is refreshed in place with the new label
                        // and icon instead of prompting the user again.
                        if (hasShortcut(context, shortcutId)) {
                            ShortcutManagerCompat.updateShortcuts(
                                context,
                                listOf(shortcutInfo)
                            )
                        } else {
                            // Request code 0 together with UPDATE_CURRENT makes every call reuse
                            // one PendingIntent; IMMUTABLE is added from M on, where the flag
                            // exists.
                            var flags = PendingIntent.FLAG_UPDATE_CURRENT
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags =
                                flags or PendingIntent.FLAG_IMMUTABLE
                            val shortcutCallbackIntent =
                                Intent(context, PinShortcutReceiver::class.java)
                            val pendingIntent = PendingIntent
                                .getBroadcast(
                                    context,
                                    0,
                                    shortcutCallbackIntent,
                                    flags
                                )
                            // The launcher asks the user to confirm, and the intent sender fires
                            // PinShortcutReceiver only after the shortcut has been pinned.
                            ShortcutManagerCompat.requestPinShortcut(
                                context,
                                shortcutInfo,
                                pendingIntent.intentSender
                            )
                        }
                    }
                } catch (e: Exception) {
                }
            }

            else -> {
                // When a launcher started this activity with a create-shortcut request, the
                // shortcut goes back as the activity result and the activity finishes, which skips
                // the pin request entirely.
                if (context is Activity) {
                    val intent = context.intent
                    if (Intent.ACTION_CREATE_SHORTCUT == intent?.action) {
                        val applicationInfo = context.applicationInfo
                        val targeIntent = createIntent(applicationInfo)
                        targeIntent.putExtra("packageName", packageName)
                        targeIntent.putExtra("mainActivity", mainActivity)

                        val shortcut = Intent("com.android.launcher.action.INSTALL_SHORTCUT")
                        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName)
                        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconBitmap)
                        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, targeIntent)
                        targeIntent.putExtra("duplicate", false)
                        context.setResult(Activity.RESULT_OK, shortcut)
                        context.finish()
                        return
                    }
                }


                try {
                    val shortcutManager = context.getSystemService(
                        ShortcutManager::class.java
                    )
                    // This is the same build, then update-or-pin sequence as the compat branch,
                    // using the platform ShortcutManager directly.
                    if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                        val applicationInfo = context.applicationInfo
                        val intent = createIntent(applicationInfo)
                        intent.putExtra("packageName", packageName)
                        intent.putExtra("mainActivity", mainActivity)
                        intent.putExtra("duplicate", false)
                        val shortcutId = createShortcutId(packageName, appName)
                        val shortcutInfoBuilder = ShortcutInfo.Builder(context, shortcutId)
                            .setShortLabel(appName)
                            .setLongLabel(appName)
                            .setIcon(Icon.createWithBitmap(iconBitmap))
                            .setIntent(intent)
                        // As in the compat branch, a failure while tying the shortcut to the
                        // activity returns without pinning.
                        try {
                            if (!(Build.MANUFACTURER.contains("Google")) && !(Build.MANUFACTURER.startsWith(
                                    "Nokia",
                                    ignoreCase = true
                                ))
                            ) {
                                val componentName =
                                    ComponentName(context, ChangeIconProxyActivity::class.java)
                                shortcutInfoBuilder.setActivity(componentName)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            return
                        }

                        val shortcutInfo = shortcutInfoBuilder.build()

                        // hasShortcut looks only at pinned shortcuts, so a dynamic shortcut with
                        // this id still goes through a pin request.
                        if (hasShortcut(context, shortcutId)) {
                            shortcutManager.updateShortcuts(listOf(shortcutInfo))
                        } else {
                            var flags = PendingIntent.FLAG_UPDATE_CURRENT
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) flags =
                                flags or PendingIntent.FLAG_IMMUTABLE
                            val shortcutCallbackIntent =
                                Intent(context, PinShortcutReceiver::class.java)
                            val pendingIntent = PendingIntent
                                .getBroadcast(context,
                                    0,
                                    shortcutCallbackIntent,
                                    flags)
                            shortcutManager.requestPinShortcut(shortcutInfo,
                                pendingIntent.intentSender)
                        }
                    }
                } catch (e: Exception) {
                    // Any failure while building or pinning is printed and swallowed, so the
                    // caller learns nothing.
                    e.printStackTrace()
                }
                return
            }
        }
    }

    /**
     * Searches only this app's pinned shortcuts for an exact id match and returns false when none
     * are pinned.
     */
    fun hasShortcut(context: Context, id: String): Boolean {
        val shortcutInfoList =
            ShortcutManagerCompat.getShortcuts(context, ShortcutManagerCompat.FLAG_MATCH_PINNED)
        if (shortcutInfoList.isEmpty()) {
            return false
        }
        for (info in shortcutInfoList) {
            if (info.id == id) {
                return true
            }
        }
        return false
    }


    /**
     * Joins the decimal hashCodes of both strings: package "a" and name "b" give "97" + "98" =
     * "9798", and a negative hash keeps its minus sign in the middle of the id.
     */
    fun createShortcutId(packageName: String, appName: String): String {
        val shortcutId =
            (packageName.hashCode().toString() + appName.hashCode().toString())
        return shortcutId
    }

    /**
     * Receives the pin-success callback and only logs it, so a successful pin has no other effect
     * in this code.
     */
    class PinShortcutReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Log.e("ShortCutManager", "添加成功")
        }
    }
}
