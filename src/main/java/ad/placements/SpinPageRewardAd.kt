/*
 * Placement spin_page_reward; its isInterstitial override always returns false.
 */
package ad.placements

object SpinPageRewardAd : AdPlacement("spin_page_reward") {
    override fun isInterstitial(): Boolean = false
}
