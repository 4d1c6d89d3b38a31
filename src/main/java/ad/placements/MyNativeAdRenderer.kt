package ad.placements

import ad.core.NativeAdRenderer

/**
 * The native ad of the My-wallpapers lists (my_native), in the unlocked-ad layout that initAds
 * also registers for that placement.
 */
object MyNativeAdRenderer : NativeAdRenderer by UnlockedNativeAdRenderer
