package app.util

import android.app.ActivityManager
import android.content.Context

/**
 * The first answer is kept for the process, so later memory changes are not reflected.
 */
private var lowMemoryCache: Boolean? = null

val Context.availMemory: Long get() {
    val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    val memoryInfo = ActivityManager.MemoryInfo()
    activityManager.getMemoryInfo(memoryInfo)
    return memoryInfo.availMem
}

/**
 * Low means under 1_000_000_000 bytes available.
 */
val Context.isLowMemory get() =
    lowMemoryCache ?: (availMemory < 1_000_000_000).also { lowMemoryCache = it }
