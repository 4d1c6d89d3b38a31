/*
 * Stand-in for uCrop's CropParameters (com.yalantis:ucrop), written from the project's callers: how
 * and where the crop result is saved.
 */
package com.yalantis.ucrop.model

import android.graphics.Bitmap

class CropParameters(
    val compressFormat: Bitmap.CompressFormat,
    val compressQuality: Int,
    val imageInputPath: String?,
    val imageOutputPath: String?
)
