/*
 * Passes every argument unchanged to ActivityLauncher, so both entry points open the same screen.
 */
package coins

import android.content.Context
import android.os.Bundle
import app.launcher.ActivityLauncher

/** Opens the coins center, as [ActivityLauncher.openCoinsCenter] does. */
object CoinCenterLauncher {
    /**
     * animate defaults to false here.
     */
    fun openCoinsCenter(context: Context, source: String, extraBundle: Bundle?, animate: Boolean = false) =
        ActivityLauncher.openCoinsCenter(context, source, extraBundle, animate)
}
