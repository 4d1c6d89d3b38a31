package files

import android.content.Context
import android.net.Uri
import com.valvobex.wallpaper.ui.diy.video.getRealPathFromURI
import java.io.File

/**
 * File paths of picked media.
 */
object FileHelper {
    /**
     * The file path of [uri]: a file uri's own path, else the media [column] of the content uri
     * (empty when it has none).
     */
    fun getPath(context: Context, uri: Uri, column: String): String {
        if (uri.scheme == null || uri.scheme == "file") return uri.path ?: ""
        return getRealPathFromURI(context, uri, arrayOf(column))
    }
}

fun getPathFromUri(context: Context, uri: Uri, column: String): String = FileHelper.getPath(context, uri, column)

/**
 * The local file path a url names: a file:// url's path, a bare path itself; "" for other urls.
 */
fun localPathOf(url: String?): String {
    if (url.isNullOrEmpty()) return ""
    val uri = Uri.parse(url)
    return when (uri.scheme) {
        null -> url
        "file" -> uri.path ?: ""
        else -> ""
    }
}

/**
 * A file as a file:// uri string.
 */
fun File.toUriString(): String = Uri.fromFile(this).toString()
