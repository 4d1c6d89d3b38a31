package media

import android.Manifest
import android.provider.MediaStore
import app.util.ImageTypeUtils
import java.io.File

/**
 * The media column that holds a picked item's file path.
 */
val dataColumn: String = MediaStore.MediaColumns.DATA

/**
 * The image formats the DIY editor takes, as ImageTypeUtils names them.
 */
val supportedImageFormats = listOf("jpg", "png", "webp", "bmp")

/**
 * Reading pictures below Android 13.
 */
fun legacyStoragePermission(): Array<String> = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)

/**
 * Reading pictures from Android 13 on.
 */
fun mediaImagesPermission(): Array<String> = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)

/**
 * The image format by the file's first bytes ("jpg", "png", ...), or "" when unknown.
 */
fun getImageFormat(path: String): String = ImageTypeUtils.getImageType(File(path))
