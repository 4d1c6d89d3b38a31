package diyresource

import android.net.Uri
import com.valvobex.wallpaper.ui.diy.DiyFileHelper
import java.io.File

/**
 * The DIY editor's working files, under DiyFileHelper's folders: temporary pictures in diy/temp
 * and crop outputs in the crop cache.
 */
object DiyResourceFiles {
    private const val TEMP = "diy/temp"

    /** A new file in diy/temp named [prefix] and the current time. */
    fun createTempFile(prefix: String): File = File(getDir(TEMP), "$prefix${System.currentTimeMillis()}")

    /** The file [name] in diy/temp. */
    fun tempFile(name: String): File = File(getDir(TEMP), name)

    fun createFile(name: String): File = tempFile(name)

    /** The app folder [name], made when missing. */
    fun getDir(name: String): File = DiyFileHelper.getFileDir(name)

    /** Where CropActivity writes its result. */
    fun createOutputUri(): Uri = DiyFileHelper.createCropBgUri()
}

/**
 * Drops the crop results and temporary pictures of an editor that is left without saving.
 */
object ResourceCleaner {
    fun clearCache() {
        DiyFileHelper.deleteAllCrop()
    }

    fun clearFiles() {
        DiyFileHelper.deleteAllTemp()
    }
}

@Suppress("FunctionName")
fun DiyResourceCleaner() {
    ResourceCleaner.clearCache()
    ResourceCleaner.clearFiles()
}
