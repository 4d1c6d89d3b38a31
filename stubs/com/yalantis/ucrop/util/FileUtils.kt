/*
 * Stand-in for uCrop's FileUtils (com.yalantis:ucrop), written from the project's callers
 * (CropActivity, BitmapPathCropTask).
 */
package com.yalantis.ucrop.util

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

object FileUtils {
    /**
     * The `_data` column (a file path) of the first row [uri] and the selection give, or null.
     */
    @JvmStatic
    fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
        if (uri == null) return null
        val column = MediaStore.MediaColumns.DATA
        return try {
            context.contentResolver.query(uri, arrayOf(column), selection, selectionArgs, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow(column)) else null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Makes the parent folders and the empty file if they are missing.
     */
    @JvmStatic
    fun createFileIfNecessary(file: File) {
        file.parentFile?.let { if (!it.exists()) it.mkdirs() }
        if (!file.exists()) file.createNewFile()
    }
}
