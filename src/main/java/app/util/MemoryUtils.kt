/*
 * Reads device memory figures from ActivityManager, in bytes.
 */
package app.util

import android.app.ActivityManager
import android.content.Context

object MemoryUtils {
    /**
     * Holds the first isLowMemory answer for the life of the process.
     */
    private var lowMemoryCache: Boolean? = null

    fun getAvailMemory(context: Context): Long {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        return memoryInfo.availMem
    }

    fun isLowMemory(context: Context?): Boolean =
        lowMemoryCache ?: (context != null && getAvailMemory(context) < 1_000_000_000).also { lowMemoryCache = it }

    fun getTotalMemory(context: Context?): Long {
        // A null context, or a service that is not an ActivityManager, gives 0.
        val activityManager = context?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return 0L
        return ActivityManager.MemoryInfo().also { activityManager.getMemoryInfo(it) }.totalMem
    }
}
