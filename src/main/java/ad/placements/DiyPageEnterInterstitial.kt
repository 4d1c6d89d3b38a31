/*
 * Declares placement "diy_page_enter_i"; it overrides nothing from AdPlacement.
 */
package ad.placements

object DiyPageEnterInterstitial : AdPlacement("diy_page_enter_i")
