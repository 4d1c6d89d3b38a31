package wallpaper

/**
 * Holds the running (non-preview) video wallpaper engine, so a newly set video reaches it at once.
 */
object WallpaperRegistry {
    @Volatile
    var wallpaperEngine: VideoUriListener? = null
}
