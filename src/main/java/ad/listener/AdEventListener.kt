package ad.listener

import ad.loader.AdModel
import ad.model.AdId

/**
 * The ad library's inner events: a unit's load result (sent by its load task to its position) and
 * the show of a loaded ad (sent by the ad model). Every method does nothing unless overridden;
 * the loader-side names pass on to the show-side ones.
 */
interface AdEventListener {

    /** A unit of [oid] loaded [model]; null when the position only reports it is ready. */
    fun onAdReady(oid: String, model: AdModel?) {}

    fun onLoaded(oid: String, model: AdModel) = onAdReady(oid, model)

    fun onFailed(oid: String, adId: AdId, errorMsg: String) {}

    fun onAdShown(oid: String, adId: AdId) {}

    fun onShown(oid: String, adId: AdId) = onAdShown(oid, adId)

    fun onAdOpened(oid: String, adId: AdId) = onAdShown(oid, adId)

    fun onAdShowFailed(oid: String, adId: AdId, errorMsg: String) {}

    fun onAdClicked(oid: String, adId: AdId) {}

    fun onRewardEarned(oid: String, adId: AdId) {}

    fun onUserEarnedReward(oid: String, adId: AdId) = onRewardEarned(oid, adId)

    fun onAdClosed(oid: String) {}

    fun onClosed(oid: String) = onAdClosed(oid)
}
