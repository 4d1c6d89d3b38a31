package ad.placements

/** Gift wallpaper unlock slot, kept disabled. */
object GiftWallpaperUnlockSlot : FullScreenAdSlot("gift_wallpaper_unlock") {
    /**
     * Always false, so this slot stays off whatever the config says.
     */
    override val isEnabled get() = false
}
