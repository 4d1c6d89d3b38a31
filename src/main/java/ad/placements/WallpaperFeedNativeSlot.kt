/*
 * Binds wallpaper_feed_native to WallpaperFeedNativeRenderer, overwriting any registered renderer
 * on each load.
 */
package ad.placements

import ad.config.AdRegistry

object WallpaperFeedNativeSlot : NativeAdSlot("wallpaper_feed_native") {

    override fun loadAd() {
        AdRegistry.instance.putRenderer(oid, WallpaperFeedNativeRenderer)
    }
}
