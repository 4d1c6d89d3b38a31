package ads

import adplacement.WatchAdRewardSlot
import android.app.Activity

/**
 * The coins center's watch-ad reward, as the watch-video dialog names it.
 */
object AdPlacement {
    /** Shows the loaded "ad_coins_reward" ad the user asked for; false when none is loaded. */
    fun showAd(activity: Activity): Boolean = WatchAdRewardSlot.launchAd(activity)
}
