/*
 * Variant 4 falls to BaseNativePlacement's else branch, so loadAd always registers
 * NativeBottomBannerRenderer.
 */
package ad.placements

object DiyBottomNativeBannerPlacement : BaseNativePlacement("diy_bottom_native_banner", 4)
