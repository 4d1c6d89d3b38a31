/*
 * Stand-in for uCrop's BitmapCropCallback (com.yalantis:ucrop), written from the project's callers
 * (BitmapPathCropTask); uCrop 2.2.0 on Maven Central is built on the old support library.
 */
package com.yalantis.ucrop.callback

import android.net.Uri

interface BitmapCropCallback {
    fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int)

    fun onCropFailure(t: Throwable)
}
