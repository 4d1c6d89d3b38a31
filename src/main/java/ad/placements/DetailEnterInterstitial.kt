package ad.placements

import ad.config.AdRegistry
import androidx.activity.ComponentActivity
import ads.AdAvailability
import config.RemoteConfig

/**
 * Shows only on every period-th call, starting at offset. Example: offset 2 and period 3 give
 * shows at counts 2, 5 and 8.
 */
object DetailEnterInterstitial : AdPlacement("detail_enter_i") {
    /**
     * -1 means the value has not yet been read from remote config. A config value of -1 is re-read
     * on each call.
     */
    var offset = -1
    var period = -1
    var impressionCount = 0

    override fun show(activity: ComponentActivity, force: Boolean): Boolean {
        // Ad-free users get false, and the counter does not change.
        if(!AdAvailability.isAdFree()) {
            // Check if the current placement is enabled.
            if (!AdRegistry.isAdEnabled(placementId)) {
                show()
                return false
            }

            // Fetch offset and period values from remote config if not already set.
            if (offset == -1) {
                offset = RemoteConfig.values.getInt("detail_enter_i_offset")
            }
            if (period == -1) {
                period = RemoteConfig.values.getInt("detail_enter_i_period")
            }

            // A period read as 0 or below returns false on every call and never advances the
            // count.
            if (period < 1) {
                return false // Avoid invalid period values that would cause a division by zero.
            }

            // Display the ad only if the (adjusted) impressionCount is non-negative and divisible by period.
            val shouldAttemptShow = (impressionCount - offset) >= 0 &&
                    (impressionCount - offset) % period == 0
            // Requiring a non-negative difference first means % never sees a negative left
            // operand.
            val shown = shouldAttemptShow && super.show(activity, force)
            // A due attempt that fails leaves the count unchanged, so the next call retries.
            if (shown || !shouldAttemptShow) {
                impressionCount++
            }
            return shown
        }
        return false
    }
}
