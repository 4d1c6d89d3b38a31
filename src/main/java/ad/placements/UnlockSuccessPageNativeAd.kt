/*
 * loadAd only registers UnlockedNativeAdRenderer for this oid when none exists; nothing loads.
 */
package ad.placements

import ad.config.AdRegistry

object UnlockSuccessPageNativeAd : NativeAdSlot(
    oid = "unlock_success_page_native"
) {
    override fun loadAd() {
        if (AdRegistry.hasRenderer(oid)) return
        AdRegistry.putRenderer(oid, UnlockedNativeAdRenderer)
    }
}
