/*
 * With variant 0, loadAd registers SetAsNativeRenderer only when this placement has no renderer
 * yet.
 */
package ad.placements

object DownloadNativePlacement : BaseNativePlacement("download_native", 0)
