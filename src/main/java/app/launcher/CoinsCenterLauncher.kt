package app.launcher

import android.content.Context
import android.os.Bundle

/** Opens the coins center, as [ActivityLauncher.openCoinsCenter] does. */
fun startCoinsCenter(context: Context, source: String, extraBundle: Bundle?, animate: Boolean = false) =
    ActivityLauncher.openCoinsCenter(context, source, extraBundle, animate)
