/*
 * Declares placement "puzzle_exit_i"; it overrides nothing from AdPlacement.
 */
package ad.placements

object PuzzleExitInterstitial : AdPlacement("puzzle_exit_i")
