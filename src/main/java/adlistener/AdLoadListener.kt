package adlistener

import ad.model.AdId

/**
 * Hears one ad position (oid): its loads, and the show of its full-screen ads. Every method does
 * nothing unless overridden. The screens name the same events in several ways; the first method
 * of each event passes it on to its other names, so overriding any one of them is enough.
 *
 * Order after a load: [onAdReady], [onAdLoaded] (then onLoaded, onLoadSuccess), onAdLoaded with
 * the unit. After a failed load: [onAdLoadFailed] (then onAdFailed and its other names).
 */
interface AdLoadListener {

    /** An ad of [oid] has loaded and can be shown now. */
    fun onAdReady(oid: String) {}

    fun onAdLoaded(oid: String) {
        onLoaded(oid)
        onLoadSuccess(oid)
    }

    fun onLoaded(oid: String) {}

    fun onLoadSuccess(oid: String) {}

    /** The same load, with the unit that delivered the ad. */
    fun onAdLoaded(oid: String, adId: AdId) {}

    fun onAdLoadFailed(oid: String, errorMsg: String) {
        onAdFailed(oid, errorMsg)
    }

    fun onAdFailed(oid: String, errorMsg: String) {
        onLoadFailed(oid, errorMsg)
        onAdFailedToLoad(oid, errorMsg)
        onLoadFailure(oid, errorMsg)
        onAdLoadError(oid, errorMsg)
        onError(oid, errorMsg)
        onAdFailed(oid)
    }

    fun onLoadFailed(oid: String, errorMsg: String) {}

    fun onAdFailedToLoad(oid: String, errorMsg: String) {}

    fun onLoadFailure(oid: String, errorMsg: String) {}

    fun onAdLoadError(oid: String, errorMsg: String) {}

    fun onError(oid: String, errorMsg: String) {}

    fun onAdFailed(oid: String) {}

    /** A full-screen ad of [oid] is on screen. */
    fun onAdShown(oid: String, adId: AdId) {
        onShown(oid, adId)
        onShow(oid, adId)
        onAdImpression(oid)
    }

    fun onShown(oid: String, adId: AdId) {}

    fun onShow(oid: String, adId: AdId) {}

    fun onAdImpression(oid: String) {}

    fun onAdClicked(oid: String, adId: AdId) {}

    /** The user earned the reward of a rewarded ad. */
    fun onRewarded(oid: String, adId: AdId) {
        onRewarded(oid)
        onAdRewarded(oid, adId)
        rewardGranted(oid)
    }

    fun onRewarded(oid: String) {}

    fun onAdRewarded(oid: String, adId: AdId) {}

    fun rewardGranted(oid: String) {}

    /** The full-screen ad has closed, or could not be shown. */
    fun onAdClosed(oid: String) {
        onClosed(oid)
        onClose(oid)
        onDismissSafe(oid)
        onAdDismissed(oid)
    }

    fun onClosed(oid: String) {}

    fun onClose(oid: String) {}

    fun onDismissSafe(oid: String) {}

    fun onAdDismissed(oid: String) {}

    /** The same close, with the unit that was shown. */
    fun onAdDismissed(oid: String, adId: AdId) {}
}
