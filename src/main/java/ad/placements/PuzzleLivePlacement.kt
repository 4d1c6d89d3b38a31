/*
 * Placement "puzzle_live" whose isEnabled is hard-coded to return false.
 */
package ad.placements

object PuzzleLivePlacement : AdPlacement("puzzle_live") {
    override fun isEnabled() = false
}
