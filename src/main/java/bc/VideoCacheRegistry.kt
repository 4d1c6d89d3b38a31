package bc

import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri

/**
 * Facts about video files the app plays.
 */
object VideoCacheRegistry {
    /**
     * The length of the video at [uri] in milliseconds, or 0 when it cannot be read.
     */
    fun getVideoDuration(context: Context, uri: Uri): Long {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(context, uri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        } finally {
            try {
                retriever.release()
            } catch (ignored: Exception) {
            }
        }
    }
}
