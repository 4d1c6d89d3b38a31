package com.valvobex.wallpaper.misc.util

import android.content.Context
import android.os.Bundle
import app.launcher.ActivityLauncher

/** Opens the coins center, as [ActivityLauncher.openCoinsCenter] does. */
fun openCoinsCenter(context: Context, source: String, extraBundle: Bundle?) =
    ActivityLauncher.openCoinsCenter(context, source, extraBundle)
