/*
 * Maps a file's first three bytes to an image file extension: getImageType reads them, bytesToHex
 * turns them into hex text, and that text is looked up in signatures, giving "" for unknown
 * content or read errors.
 */
package app.util

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.Locale

object ImageTypeUtils {
    private val signatures: HashMap<String, String> = hashMapOf(
        "FFD8FF" to "jpg",
        "89504E" to "png",
        "474946" to "gif",
        "524946" to "webp",
        "000001" to "ico",
        "424D36" to "bmp",
        "00000A" to "tga",
        "49492A" to "tif"
    )

    fun bytesToHex(bytes: ByteArray): String {
        if (bytes.isEmpty()) {
            return ""
        }

        val hexChars = StringBuilder()
        for (b in bytes) {
            // %02x pads each byte to two lower-case digits, so {0x0A, 0xFF} becomes "0aff".
            val hex = String.format("%02x", b)
            hexChars.append(hex)
        }

        return hexChars.toString()
    }

    fun getImageType(file: File): String = file.run {
        var suffix: String? = ""

        var inputStream: FileInputStream? = null
        try {
            inputStream = FileInputStream(path)
            val buffer = ByteArray(3)
            inputStream.read(buffer, 0, buffer.size)

            val signaturePreBytes = bytesToHex(buffer)
            // Upper-casing is needed because the keys are upper case; a miss gives null, which the
            // return turns into "".
            suffix = signatures[signaturePreBytes.uppercase(Locale.ENGLISH)]
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        return suffix ?: ""
    }
}
