package storage

import android.content.Context
import android.net.Uri
import files.toUriString
import java.io.File

/**
 * Copies what [uri] holds into [dest] (replacing it).
 */
fun copyUriToFile(context: Context, uri: Uri, dest: File) {
    val input = context.contentResolver.openInputStream(uri) ?: throw IllegalArgumentException("Cannot open $uri")
    input.use { stream -> dest.outputStream().use { stream.copyTo(it) } }
}

/**
 * The extension of a file path ("a/b.png" gives "png"); "jpg" when it has none.
 */
fun String.download(): String {
    val name = substringAfterLast('/')
    val ext = name.substringAfterLast('.', "")
    return ext.ifEmpty { "jpg" }
}

/**
 * A file as a file:// url string.
 */
fun File.toUrl(): String = toUriString()
