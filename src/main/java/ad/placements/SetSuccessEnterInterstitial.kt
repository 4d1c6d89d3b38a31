/*
 * Declares placement "set_success_enter_i"; it overrides nothing from AdPlacement.
 */
package ad.placements

object SetSuccessEnterInterstitial : AdPlacement("set_success_enter_i")
