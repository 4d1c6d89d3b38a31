package ce

import android.net.Uri

/** The project's helpers reached under this name. */
@Suppress("ClassName")
object y_2 {
    /**
     * The local file path a url names: a file:// url's path, a bare path itself; "" for other urls.
     */
    fun G(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        val uri = Uri.parse(url)
        return when (uri.scheme) {
            null -> url
            "file" -> uri.path ?: ""
            else -> ""
        }
    }
}
