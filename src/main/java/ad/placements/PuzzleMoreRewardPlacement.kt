/*
 * Placement "puzzle_more_reward" whose isEnabled is hard-coded to return false.
 */
package ad.placements

object PuzzleMoreRewardPlacement : AdPlacement("puzzle_more_reward") {
    override fun isEnabled() = false
}
