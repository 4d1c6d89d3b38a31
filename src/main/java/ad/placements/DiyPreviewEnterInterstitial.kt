/*
 * Declares placement "diy_preview_enter_i"; it overrides nothing from AdPlacement.
 */
package ad.placements

object DiyPreviewEnterInterstitial : AdPlacement("diy_preview_enter_i")
