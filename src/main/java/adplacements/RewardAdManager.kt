package adplacements

import ad.config.AdRegistry
import ad.model.AdId
import ad.placements.AdPlacement
import adlistener.AdLoadListener
import androidx.activity.ComponentActivity
import java.lang.ref.WeakReference

/**
 * The rewarded ad that unlocks an icon of an icon pack or a theme pack's wallpaper (ad position
 * unlock_success_reward). Only the listeners added since the last [reset] hear it; each show lets
 * them hear its ad's load before its reward.
 */
object RewardAdManager {

    private val placement = object : AdPlacement("unlock_success_reward") {
        override fun isInterstitial(): Boolean = false
    }

    private val listeners = mutableListOf<AdLoadListener>()

    /** The activity of a show that waits for its ad to load. */
    private var pendingActivity: WeakReference<ComponentActivity>? = null

    /** Shows the ad loaded for a show; added after the callers' listeners, so it hears the load last. */
    private val showOnLoad = object : AdLoadListener {
        override fun onAdLoaded(oid: String, adId: AdId) {
            placement.removeListener(this)
            pendingActivity?.get()?.let { placement.showRewardAd(it) }
            pendingActivity = null
        }

        override fun onAdLoadFailed(oid: String, errorMsg: String) {
            placement.removeListener(this)
            pendingActivity = null
        }
    }

    /** Loads the ad, so it is ready when the user asks for it. */
    fun initAd() {
        placement.preload()
    }

    fun addListener(listener: AdLoadListener) {
        listeners.add(listener)
        placement.addListener(listener)
    }

    /** Removes every listener added so far, and drops a show still waiting for its ad. */
    fun reset() {
        listeners.forEach { placement.removeListener(it) }
        listeners.clear()
        placement.removeListener(showOnLoad)
    }

    internal fun show(activity: ComponentActivity): Boolean {
        placement.removeListener(showOnLoad)
        val loaded = AdRegistry.configs.firstOrNull { it.oid == placement.oid }?.loader
        if (loaded != null) {
            // The ad loaded before these listeners were added: they hear its load as a load tells it.
            listeners.toList().forEach {
                it.onAdReady(placement.oid)
                it.onAdLoaded(placement.oid)
                it.onAdLoaded(placement.oid, loaded.adId)
            }
            return placement.showRewardAd(activity)
        }
        // None is loaded: load one for this show and show it once it has loaded.
        pendingActivity = WeakReference(activity)
        placement.addListener(showOnLoad)
        return placement.show().also { if (!it) placement.removeListener(showOnLoad) }
    }
}

/**
 * Shows the unlock ad on [activity], loading it first when none is loaded; false when it can
 * neither be shown nor loaded.
 */
fun RewardAdManager.showRewardAd(activity: ComponentActivity): Boolean = show(activity)
