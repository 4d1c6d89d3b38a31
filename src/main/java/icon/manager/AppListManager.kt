/*
 * Lists launchable activities with their labels and keeps the result in memory. Repeated calls to
 * queryAppList within ten minutes of the last query return the stored list without asking the
 * package manager again. An empty stored list is always queried again.
 */
package icon.manager

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import com.valvobex.wallpaper.icon.model.AppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppListManager(private val context: Context) {

    /**
     * Last loaded list; it stays empty until a query finds at least one launcher activity.
     */
    private var appList: List<AppInfo> = emptyList()

    private var lastQueryTime: Long = 0

    @SuppressLint("QueryPermissionsNeeded")
    suspend fun queryAppList(): List<AppInfo> {
        if (appList.isNotEmpty()) {
            val currentTime = System.currentTimeMillis()
            val tenMinutesInMillis = 10 * 60 * 1000L
            if (currentTime - lastQueryTime < tenMinutesInMillis) {
                return appList
            }
        }

        // The time is recorded before the query runs, so the ten-minute window counts from the
        // start of the last reload.
        lastQueryTime = System.currentTimeMillis()

        return withContext(Dispatchers.Default) {
            val intent =
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

            appList = context.packageManager.queryIntentActivities(intent, 0).asSequence()
                .map {
                    AppInfo(it.activityInfo.loadLabel(context.packageManager).toString(),
                        it.activityInfo)
                }.toList()
            appList
        }
    }
}
