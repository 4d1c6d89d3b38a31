package util

import java.security.MessageDigest

/**
 * The name a downloaded resource is kept under in the cache: the MD5 of its URL, so each URL has one
 * file, plus the URL's file extension when it has a short one (".png", ".mp4", ...).
 */
fun String.toFileName(): String {
    val name = MessageDigest.getInstance("MD5").digest(toByteArray())
        .joinToString("") { "%02x".format(it) }
    val extension = substringBefore('?').substringAfterLast('/').substringAfterLast('.', "")
    return if (extension.isNotEmpty() && extension.length <= 5) "$name.$extension" else name
}
