/*
 * Native placement for spin_page_native, built with null second argument.
 */
package ad.placements

object SpinPageNativeAd : BaseNativePlacement("spin_page_native", null)
