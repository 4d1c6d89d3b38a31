package adplacements

import ad.placements.ContinuousCoinsRewardPlacement

/**
 * The placements as the check-in dialog reaches them.
 */
object AdSlots {
    val continuousCoinsReward: ContinuousCoinsRewardPlacement get() = ContinuousCoinsRewardPlacement
}
