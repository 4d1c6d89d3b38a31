/*
 * Stand-in for uCrop's ImageHeaderParser (com.yalantis:ucrop), written from the project's callers:
 * only the EXIF copy of a JPEG crop.
 */
package com.yalantis.ucrop.util

import android.util.Log
import androidx.exifinterface.media.ExifInterface

object ImageHeaderParser {
    private val TAGS = arrayOf(
        ExifInterface.TAG_DATETIME,
        ExifInterface.TAG_DATETIME_ORIGINAL,
        ExifInterface.TAG_MAKE,
        ExifInterface.TAG_MODEL,
        ExifInterface.TAG_GPS_LATITUDE,
        ExifInterface.TAG_GPS_LATITUDE_REF,
        ExifInterface.TAG_GPS_LONGITUDE,
        ExifInterface.TAG_GPS_LONGITUDE_REF,
        ExifInterface.TAG_WHITE_BALANCE
    )

    /**
     * Copies the original's EXIF tags to the saved crop and writes its new size; the crop is
     * already upright, so the orientation is reset.
     */
    @JvmStatic
    fun copyExif(originalExif: ExifInterface, width: Int, height: Int, imageOutputPath: String?) {
        if (imageOutputPath == null) return
        try {
            val newExif = ExifInterface(imageOutputPath)
            for (tag in TAGS) {
                originalExif.getAttribute(tag)?.let { newExif.setAttribute(tag, it) }
            }
            newExif.setAttribute(ExifInterface.TAG_IMAGE_WIDTH, width.toString())
            newExif.setAttribute(ExifInterface.TAG_IMAGE_LENGTH, height.toString())
            newExif.setAttribute(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL.toString())
            newExif.saveAttributes()
        } catch (e: Exception) {
            Log.d("ImageHeaderParser", "copyExif: " + e.message)
        }
    }
}
