package common

import com.valvobex.videowallpaper.filename

object CommonUtils {
    /** Removes the list's last item, if it has one. */
    fun <T> removeLast(list: MutableList<T>) {
        if (list.isNotEmpty()) list.removeAt(list.lastIndex)
    }

    /** The file name at the end of [path], or [default] when there is none. */
    fun getFileName(path: String?, default: String): String =
        path?.filename()?.takeIf { it.isNotEmpty() } ?: default
}
