package ad.placements

import ad.config.AdRegistry
import androidx.activity.ComponentActivity
import ads.AdAvailability
import config.RemoteConfig

/**
 * Shows only on every period-th call, starting at offset. Example: offset 0 and period 2 give
 * shows at counts 0, 2 and 4.
 */
object DetailExitInterstitial : AdPlacement("detail_exit_i") {
    /**
     * -1 means the value is not yet read from remote config. A config value of -1 is re-read each
     * call.
     */
    var offset = -1
    var period = -1
    var impressionCount = 0

    override fun show(activity: ComponentActivity, force: Boolean): Boolean {
        // Ad-free users get false, and the counter is untouched.
        if(!AdAvailability.isAdFree()) {
            // Check if the current placement is enabled.
            if (!AdRegistry.isAdEnabled(placementId)) {
                show()
                return false
            }

            // Fetch offset and period values from remote config if not already set.
            if (offset == -1) {
                offset = RemoteConfig.values.getInt("detail_exit_i_offset")
            }
            if (period == -1) {
                period = RemoteConfig.values.getInt("detail_exit_i_period")
            }

            // A period read as 0 or below returns false every time without advancing the count.
            if (period < 1) {
                return false // Avoid invalid period values that would cause a division by zero.
            }

            // Display the ad only if the (adjusted) impressionCount is non-negative and divisible by period.
            val shouldAttemptShow = (impressionCount - offset) >= 0 &&
                    (impressionCount - offset) % period == 0
            // The difference is checked non-negative first, so % never gets a negative left
            // operand.
            val shown = shouldAttemptShow && super.show(activity, force)
            // A due attempt that fails keeps the count, so the next call tries again.
            if (shown || !shouldAttemptShow) {
                impressionCount++
            }
            return shown
        }
        return false
    }
}
