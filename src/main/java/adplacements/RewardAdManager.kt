package adplacements

import ad.placements.AdPlacement
import adlistener.AdLoadListener
import androidx.activity.ComponentActivity

/**
 * The rewarded ad that unlocks an icon of an icon pack or a theme pack's wallpaper (ad position
 * unlock_success_reward). Only the listeners added since the last [reset] hear it.
 */
object RewardAdManager {

    private val placement = object : AdPlacement("unlock_success_reward") {
        override fun isInterstitial(): Boolean = false
    }

    private val listeners = mutableListOf<AdLoadListener>()

    /** Loads the ad, so it is ready when the user asks for it. */
    fun initAd() {
        placement.preload()
    }

    fun addListener(listener: AdLoadListener) {
        listeners.add(listener)
        placement.addListener(listener)
    }

    /** Removes every listener added so far. */
    fun reset() {
        listeners.forEach { placement.removeListener(it) }
        listeners.clear()
    }

    internal fun show(activity: ComponentActivity): Boolean = placement.showRewardAd(activity)
}

/** Shows the loaded unlock ad on [activity]; false when none is loaded. */
fun RewardAdManager.showRewardAd(activity: ComponentActivity): Boolean = show(activity)
