package ad.placements

import ad.config.AdRegistry
import ads.AdAvailability
import android.app.Activity
import android.content.Context
import androidx.activity.ComponentActivity

/**
 * A full-screen placement (interstitial, rewarded or app open) of the ad position [oid].
 * show() without an activity loads it; the forms that take an activity show the loaded ad.
 * An interstitial shown by the app itself is skipped for subscribers; a rewarded ad the user asks
 * for ([launchAd], [showRewardAd]) is not. After a show, an enabled placement loads its next ad.
 */
open class AdPlacement(oid: String) : AdSlot(oid) {

    val placementId: String get() = oid

    val instance: AdPlacement get() = this

    /** Whether this placement loads its next ad by itself once one has been shown. */
    open fun isEnabled(): Boolean = true

    /** True for an interstitial placement, false for a rewarded one. */
    open fun isInterstitial(): Boolean = true

    /** Shows the loaded ad on [activity]; false when none is loaded or the user is subscribed. */
    open fun show(activity: ComponentActivity, force: Boolean): Boolean {
        if (AdAvailability.isAvailable()) return false
        return showNow(activity)
    }

    fun show(activity: ComponentActivity): Boolean = show(activity, false)

    fun showOn(activity: ComponentActivity, force: Boolean): Boolean = show(activity, force)

    fun tryShow(activity: ComponentActivity, force: Boolean): Boolean = show(activity, force)

    fun loadAd(activity: ComponentActivity, force: Boolean): Boolean = show(activity, force)

    fun dismiss(activity: ComponentActivity, force: Boolean): Boolean = show(activity, force)

    fun preload(activity: ComponentActivity, force: Boolean): Boolean = show(activity, force)

    /** Shows the loaded rewarded ad the user asked for. */
    fun launchAd(context: Context): Boolean {
        val activity = context as? Activity ?: return false
        return showNow(activity)
    }

    fun showRewardAd(activity: Activity, force: Boolean = false): Boolean = launchAd(activity)

    /** Loads this placement's ad. */
    fun fill() = preload()

    fun release() = preload()

    private fun showNow(activity: Activity): Boolean {
        val shown = AdRegistry.show(activity, oid)
        if (shown && isEnabled()) preload()
        return shown
    }
}

/** Shows the rewarded ad of [placement] the user asked for. */
fun launchAd(placement: AdPlacement, activity: Activity): Boolean = placement.launchAd(activity)

/** Shows the loaded ad of [slot] on [activity]. */
fun showAd(slot: FullScreenAdSlot, activity: ComponentActivity, force: Boolean): Boolean =
    slot.show(activity, force)
