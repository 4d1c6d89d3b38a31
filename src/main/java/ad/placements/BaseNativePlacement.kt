package ad.placements

import ad.config.AdRegistry

/**
 * variant picks the renderer registered in loadAd. Values outside 0 to 3 fall through to the
 * bottom-banner renderer.
 */
abstract class BaseNativePlacement(
    name: String,
    var variant: Int = 0,
) : NativeAdSlot(name) {

    /** The form the placements write with a second argument, always null, before the variant. */
    @Suppress("UNUSED_PARAMETER")
    constructor(name: String, unused: Any?, variant: Int = 0) : this(name, variant)

    // Registers the renderer that matches the layout variant of this placement
    override fun loadAd() {
        when (variant) {
            // Variants 0 and 3 keep a renderer already registered for this placement. Variants 1,
            // 2 and the rest always overwrite it.
            0 -> {
                if (!AdRegistry.hasRenderer(placementId)) {
                    AdRegistry.putRenderer(placementId, SetAsNativeRenderer)
                }
            }

            1 -> {
                AdRegistry.putRenderer(placementId, WallpaperDetailNativeRenderer)
            }

            2 -> {
                AdRegistry.putRenderer(placementId, NativeMediaViewAbRenderer)
            }

            3 -> {
                if (!AdRegistry.hasRenderer(placementId)) {
                    AdRegistry.putRenderer(placementId, NativeWithMediaViewRenderer)
                }
            }

            else -> {
                AdRegistry.putRenderer(placementId, NativeBottomBannerRenderer)
            }
        }
    }
}
