package adplacement

import ad.placements.AdPlacement

/**
 * Rewarded placement keyed "ad_coins_reward": the coins center's "watch an ad" task.
 */
object WatchAdRewardSlot : AdPlacement("ad_coins_reward") {
    /**
     * Returns false so this launcher is not treated as an interstitial.
     */
    override fun isInterstitial(): Boolean = false
}
