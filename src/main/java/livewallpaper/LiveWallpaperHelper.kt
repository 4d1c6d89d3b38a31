package livewallpaper

import android.app.WallpaperInfo
import android.app.WallpaperManager
import android.content.Context
import android.net.Uri
import wallpaper.WallpaperRegistry

object LiveWallpaperHelper {

    /**
     * Stores the video under the preferences VideoWallpaperService reads on its next start, and
     * hands it to a running engine at once. [type] tells where the video came from (1 a downloaded
     * wallpaper, 2 a DIY video) and [duration] its length; the service needs neither.
     */
    @Suppress("UNUSED_PARAMETER")
    fun setLiveWallpaper(context: Context, type: Int, uri: Uri, duration: Long) {
        context.applicationContext.getSharedPreferences("video_wallpaper_setting", Context.MODE_PRIVATE)
            .edit()
            .putString("video_path", uri.toString())
            .apply()
        WallpaperRegistry.wallpaperEngine?.onVideoUriChanged(uri)
    }
}

/**
 * The live wallpaper now in use, or null for a static one.
 */
fun Context.getWallpaperInfo(): WallpaperInfo? = WallpaperManager.getInstance(this).wallpaperInfo
