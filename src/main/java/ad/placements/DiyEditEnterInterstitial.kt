/*
 * Declares placement "diy_edit_enter_i"; it overrides nothing from AdPlacement.
 */
package ad.placements

object DiyEditEnterInterstitial : AdPlacement("diy_edit_enter_i")
