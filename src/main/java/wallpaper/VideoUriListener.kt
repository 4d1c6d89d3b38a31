package wallpaper

import android.net.Uri

/**
 * Told when a new video has been stored for the video wallpaper.
 */
interface VideoUriListener {
    fun onVideoUriChanged(videoUri: Uri)
}
