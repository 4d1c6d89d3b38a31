/*
 * Declares placement "diy_save_enter_i"; it overrides nothing from AdPlacement.
 */
package ad.placements

object DiySaveEnterInterstitial : AdPlacement("diy_save_enter_i")
