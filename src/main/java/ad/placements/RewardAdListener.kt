/*
 * Extends AdLoadListener to track whether the current reward ad paid out. It sends reward_show and
 * rewarded events, with a bundle built from oid and the unit id, to both logEvent and reportEvent.
 */
package ad.placements

import listeners.AdLoadListener
import ad.model.AdId
import ad.report.createAdBundle
import app.report.AnalyticsLogger.logEvent
import androidx.annotation.CallSuper
import di.AppContainer.reportEvent

open class RewardAdListener : AdLoadListener() {
    var rewardGranted = false

    @CallSuper
    override fun onAdShown(oid: String, adId: AdId) {
        super.onAdShown(oid, adId)
        // Each new show clears the flag, so it reflects only the latest ad.
        rewardGranted = false
        val bundle = createAdBundle(oid, adId.unitId)
        logEvent("ad", "reward_show", bundle)
        reportEvent("ad", "reward_show", bundle)
    }

    @CallSuper
    override fun onRewarded(oid: String, adId: AdId) {
        // The flag is set before super.onRewarded, so it already reads true during that call.
        rewardGranted = true
        super.onRewarded(oid, adId)
        val bundle = createAdBundle(oid, adId.unitId)
        logEvent("ad", "rewarded", bundle)
        reportEvent("ad", "rewarded", bundle)
    }
}
