package com.valvobex.wallpaper.icon.model

import android.content.pm.ActivityInfo

/**
 * One launcher activity of an installed app: its label and the activity the shortcut starts.
 */
data class AppInfo(
    val appName: String,
    val activityInfo: ActivityInfo
)
