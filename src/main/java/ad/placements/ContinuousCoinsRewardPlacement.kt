/*
 * Declares placement "continuous_coins_reward"; it overrides nothing from AdPlacement.
 */
package ad.placements

object ContinuousCoinsRewardPlacement : AdPlacement("continuous_coins_reward")
