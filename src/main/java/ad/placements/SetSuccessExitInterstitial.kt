/*
 * Declares placement "set_success_exit_i"; it overrides nothing from AdPlacement.
 */
package ad.placements

object SetSuccessExitInterstitial : AdPlacement("set_success_exit_i")
