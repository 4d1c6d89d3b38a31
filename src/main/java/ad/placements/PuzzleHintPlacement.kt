/*
 * Placement "puzzle_hint" whose isEnabled is hard-coded to return false.
 */
package ad.placements

object PuzzleHintPlacement : AdPlacement("puzzle_hint") {
    override fun isEnabled() = false
}
