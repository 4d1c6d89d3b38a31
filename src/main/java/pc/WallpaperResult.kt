package pc

/**
 * How setting a wallpaper ended, and whether to tell the user with a toast.
 */
data class WallpaperResult(val isSuccess: Boolean, val showToast: Boolean)
