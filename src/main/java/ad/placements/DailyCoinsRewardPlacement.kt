/*
 * Placement "daily_coins_reward" whose isEnabled is hard-coded to return false.
 */
package ad.placements

object DailyCoinsRewardPlacement : AdPlacement("daily_coins_reward") {
    override fun isEnabled() = false
}
