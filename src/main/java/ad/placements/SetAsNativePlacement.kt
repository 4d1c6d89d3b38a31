/*
 * With variant 2, loadAd registers NativeMediaViewAbRenderer and replaces any renderer already
 * set.
 */
package ad.placements

object SetAsNativePlacement : BaseNativePlacement("set_as_native", 2)
