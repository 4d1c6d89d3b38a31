package crypto

import java.security.MessageDigest

object MD5Utils {
    /** The MD5 of [text] (UTF-8) as lowercase hex. */
    fun md5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
