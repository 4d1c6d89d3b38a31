package permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import java.util.Locale

/**
 * What the permission guides need: the device maker in lower case, and this app's own settings
 * screen, where any permission can be granted.
 */
object PermissionIntents {

    val manufacturer: String = Build.MANUFACTURER.lowercase(Locale.getDefault())

    fun defaultSettingsIntent(context: Context): Intent =
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}
