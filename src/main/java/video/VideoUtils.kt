package video

import android.content.Context
import android.net.Uri
import files.FileHelper

/**
 * Picked videos for a DIY video wallpaper.
 */
object VideoUtils {
    /**
     * The file extensions a video wallpaper can play.
     */
    val supportedFormats = listOf("mp4", "3gp", "mkv", "webm")

    fun getFilePath(context: Context, uri: Uri, column: String): String = FileHelper.getPath(context, uri, column)
}
