/*
 * Declares placement "diy_page_exit_i"; it overrides nothing from AdPlacement.
 */
package ad.placements

object DiyPageExitInterstitial : AdPlacement("diy_page_exit_i")
