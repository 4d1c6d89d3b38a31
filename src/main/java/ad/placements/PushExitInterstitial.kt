/*
 * Declares placement "push_exit_i"; it overrides nothing from AdPlacement.
 */
package ad.placements

object PushExitInterstitial : AdPlacement("push_exit_i")
