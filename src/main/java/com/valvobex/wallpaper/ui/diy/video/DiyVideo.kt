/*
 * Resolves a content URI to a file path, reads a video's rotation and a thumbnail frame with
 * MediaMetadataRetriever, and writes bitmaps as PNG files. Failures are printed and turned into
 * fallback values (empty string, 0, null or false) rather than thrown. The suspend helpers run on
 * Dispatchers.Default, and those using the retriever release it in finally.
 */
package com.valvobex.wallpaper.ui.diy.video

import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.valvobex.wallpaper.ui.diy.VIDEO_PROJECTION
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

const val DIY_VIDEO_NAME = "video.mp4"
const val DIY_VIDEO_PREVIEW_NAME = "preview.jpg"
const val DIY_VIDEO_SUFFIX = "video_"
const val MAX_VIDEO_THRESHOLD = 20
const val MAX_VIDEO_THRESHOLD_SIZE = 20 * 1024 * 1024

fun getRealPathFromURI(
    context: Context,
    contentUri: Uri,
    projection: Array<String> = VIDEO_PROJECTION
): String {
    var cursor: Cursor? = null
    try {
        cursor = context.contentResolver.query(contentUri, projection, null, null, null)
        cursor?.apply {
            moveToFirst()
            // An empty cursor, a missing column or a null value throws here, and the catch turns
            // that into the empty-string result.
            val path: String = getString(this.getColumnIndex(projection[0]))
            return path
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        cursor?.close()
    }

    // Also reached when the query itself returns null.
    return ""
}

suspend fun getVideoRotation(context: Context, uri: Uri) = withContext(Dispatchers.Default) {
    val mmr = MediaMetadataRetriever()
    try {
        mmr.setDataSource(context, uri)
        val rotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)

        // A non-numeric value makes parseInt throw, which the catch also maps to 0.
        if (rotation.isNullOrEmpty()) {
            0
        } else {
            Integer.parseInt(rotation)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        0
    } finally {
        runCatching { mmr.release() }
    }

}

suspend fun getVideoThumb(path: String) = withContext(Dispatchers.Default) {
    val media = MediaMetadataRetriever()
    try {
        media.setDataSource(path)
        media.frameAtTime
    } catch (e: Exception) {
        e.printStackTrace()
        null
    } finally {
        runCatching { media.release() }
    }
}

fun saveBitmapToFile(bitmap: Bitmap, outFile: File): Boolean {
    try {
        // Returning inside use closes the stream before the compress result leaves the function;
        // quality 100 is ignored for lossless PNG.
        FileOutputStream(outFile).use { fos ->
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        }

    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
}

/**
 * Yields compress's Boolean, or false if opening or writing the file throws.
 */
suspend fun Bitmap.saveToFile(outPath: String) = withContext(Dispatchers.Default) {
    try {
        val outFile = File(outPath)
        FileOutputStream(outFile).use { fos ->
            compress(Bitmap.CompressFormat.PNG, 100, fos)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}
