/*
 * Handles a dialog button click by setting a view-model flag, logging an event, and opening a
 * settings screen where the user can manage this app's permissions. permissionIntent chooses the
 * target by matching the manufacturer string and the OS version against a chain of branches; each
 * branch either builds an explicit component intent or returns the default settings intent. Two
 * branches call canResolve to choose between components, and one parses a system property read by
 * readMiuiVersion. If starting the chosen intent throws, onClick starts the default settings
 * intent instead.
 */
package com.valvobex.wallpaper.icon.ui.fragment

import app.wallpaper.model.AppHelper
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.valvobex.wallpaper.icon.ui.dialog.AlertDialogFragment
import permission.PermissionIntents
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale

class PermissionGuideClickListener(@JvmField val fragment: ChangeIconFragment) : AlertDialogFragment.OnButtonClickListener() {
    override fun onClick() {
        // The flag is set before any launch, so it is already true even if both launches below
        // fail.
        fragment.viewModel.startPermissionActivity = true
        AppHelper.logLayoutEvent(fragment.eventPrefix + "icon_detail_permissions", "click")
        val context = fragment.requireContext()
        val intent: Intent = permissionIntent(context)

        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            context.startActivity(PermissionIntents.defaultSettingsIntent(context))
        }
    }

    private fun permissionIntent(context: Context): Intent {
        //华为手机路径
        if (PermissionIntents.manufacturer.contains("huawei") || PermissionIntents.manufacturer.contains("honor") || Build.DISPLAY?.uppercase(Locale.getDefault())?.contains("EMUI") == true) {
            // On API 23 and above this branch uses the default settings intent; only older
            // versions get the explicit component.
            if (Build.VERSION.SDK_INT >= 23) {
                return PermissionIntents.defaultSettingsIntent(context)
            }
            val intent= Intent()
            intent.setComponent(ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity"));
            return intent;
        }
        //小米路径
        else if (PermissionIntents.manufacturer.contains("xiaomi")) {
            val miui = readMiuiVersion()
            // readMiuiVersion returns an empty string on IOException, and that case falls back to
            // default settings.
            if (miui.isNullOrEmpty())
                return PermissionIntents.defaultSettingsIntent(context)
            val sdk = try {
                // Drops the first character and parses the rest, so "V9" gives 9 and "V12" gives
                // 12; a value with a non-digit tail returns the default intent.
                miui.substring(1).toInt()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                return PermissionIntents.defaultSettingsIntent(context)
            }

            // 9 and above gets the explicit editor component.
            if (sdk >= 9) {
                val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                intent.component = ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity")
                intent.putExtra("extra_pkgname", context.packageName)
                return intent
            }
            // Values 7 and 8 get the action with no component. Below 7, control leaves this branch
            // and reaches the final return at the end of the method.
            if (sdk >= 7) {
                val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                intent.putExtra("extra_pkgname", context.packageName)
                return intent
            }
        }

        //oppo路径
        else if (PermissionIntents.manufacturer.contains("oppo")) {
            val intent = Intent()
            intent.putExtra("packageName", context.packageName)
            val componentName = ComponentName("com.oppo.launcher", "com.oppo.launcher.shortcut.ShortcutSettingsActivity")
            val component = if (canResolve(context, intent.apply { setClassName(componentName.packageName, componentName.className) })) {
                componentName
            } else {
                ComponentName("com.color.safecenter", "com.color.safecenter.permission.PermissionManagerActivity")
            }
            intent.component = component
            return intent
        }
        //VIVO路径
        else if (PermissionIntents.manufacturer.contains("vivo")) {
            val intent = Intent()
            intent.putExtra("packagename", context.packageName)
            var component = ComponentName("com.bbk.launcher2", "com.bbk.launcher2.installshortcut.PurviewActivity")
            // Only if the first component cannot be resolved is it replaced; the replacement
            // depends on whether the API level is at least N.
            if (canResolve(context, intent.apply { setComponent(component) }).not()) {
                component = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity")
                } else {
                    ComponentName("com.iqoo.secure", "com.iqoo.secure.safeguard.SoftPermissionDetailActivity")
                }
            }
            intent.setComponent(component)
            return intent
        }

        //MEIZU
        else if (PermissionIntents.manufacturer.contains("meizu")) {
            // API N and above uses the default settings intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return PermissionIntents.defaultSettingsIntent(context)
            }
            return Intent("com.meizu.safe.security.SHOW_APPSEC")
                    .putExtra("packageName", context.packageName)
                    .setComponent(ComponentName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity"))
        }

        //魅族
        else if (PermissionIntents.manufacturer.contains("meizu")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                return PermissionIntents.defaultSettingsIntent(context)
            }
            return Intent("com.meizu.safe.security.SHOW_APPSEC")
                    .putExtra("packageName", context.packageName)
                    .setComponent(ComponentName("com.meizu.safe", "com.meizu.safe.security.AppSecActivity"))
        }
        //索尼
        else if (PermissionIntents.manufacturer.contains("sony")) {
            // This intent has no action and names only the component.
            return Intent().putExtra("packageName", context.packageName)
                    .setComponent(ComponentName("com.sonymobile.cta", "com.sonymobile.cta.SomcCTAMainActivity"))
        }

        //LG
        else if (PermissionIntents.manufacturer.contains("LG")) {
            return Intent(Intent.ACTION_MAIN)
                    .putExtra("packageName", context.packageName)
                    .setComponent(ComponentName("com.android.settings", "com.android.settings.Settings\$AccessLockSummaryActivity"))
        }
        //乐视
        else if (PermissionIntents.manufacturer.contains("LeMobile")) {
            return Intent(Intent.ACTION_MAIN)
                    .putExtra("packageName", context.packageName)
                    .setComponent(ComponentName("com.android.settings", "com.android.settings.Settings\$AccessLockSummaryActivity"))
        } else {
            // Any manufacturer matching none of the branches gets the default settings intent.
            return PermissionIntents.defaultSettingsIntent(context)
        }
        // Reached only when the version parsed in the earlier branch is below 7.
        return PermissionIntents.defaultSettingsIntent(context)
    }


    /**
     * 读取MIUI版本号
     */
    private fun readMiuiVersion(): String {
        var bufferedReader: BufferedReader? = null
        return try {
            // Runs getprop in a child process; the first line of its standard output is the
            // property value.
            val process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name")
            bufferedReader = BufferedReader(InputStreamReader(process.inputStream), 1024)
            bufferedReader.readLine()!!
        } catch (ex: IOException) {
            ""
        } finally {
            try {
                // Errors on close are ignored so they cannot replace the value or the empty string
                // already being returned.
                bufferedReader?.close()
            } catch (e: IOException) {
            }
        }
    }

    private fun canResolve(context: Context, intent: Intent): Boolean {
        return try {
            // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT; true means
            // at least one match, and any exception from the query counts as no match.
            context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size > 0
        } catch (unused: Exception) {
            false
        }
    }
}
