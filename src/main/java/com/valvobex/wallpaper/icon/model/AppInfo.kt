package com.valvobex.wallpaper.icon.model

import android.content.pm.ActivityInfo

/**
 * An installed app that can be launched: its label and its launcher activity.
 */
data class AppInfo(val appName: String, val activityInfo: ActivityInfo)
