package url

import com.valvobex.videowallpaper.filename

object UrlUtils {
    /** The file name a url ends with ("https://h/a/b.jpg?x=1" gives "b.jpg"). */
    fun getFileName(url: String): String = url.filename()
}
