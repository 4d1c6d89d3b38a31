package imaging

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * Writes bitmaps to files: PNG when the bitmap has transparency (cut-out layers and elements),
 * JPEG at the given quality otherwise.
 */
object BitmapSaver {
    fun save(bitmap: Bitmap, file: File, quality: Int): Boolean = try {
        file.parentFile?.mkdirs()
        FileOutputStream(file).use {
            val format = if (bitmap.hasAlpha()) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            bitmap.compress(format, quality, it)
        }
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

object BitmapUtils {
    fun saveBitmap(bitmap: Bitmap, file: File, quality: Int): Boolean = BitmapSaver.save(bitmap, file, quality)
}
