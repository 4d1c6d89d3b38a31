package ad.placements

/** Native ad at the bottom of the wallpaper detail. */
object DetailBottomNativeBannerSlot : BaseNativePlacement("detail_bottom_native_banner", null, 1)
