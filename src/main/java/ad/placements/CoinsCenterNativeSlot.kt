/*
 * Binds coins_center_native to CoinsCenterAdRenderer, keeping any renderer already registered for
 * the oid.
 */
package ad.placements

import ad.config.AdRegistry

/** Native ad at coins center. */
object CoinsCenterNativeSlot : NativeAdSlot("coins_center_native") {

    override fun loadAd() {
        if (AdRegistry.instance.hasRenderer(oid)) return
        AdRegistry.instance.putRenderer(oid, CoinsCenterAdRenderer)
    }
}
