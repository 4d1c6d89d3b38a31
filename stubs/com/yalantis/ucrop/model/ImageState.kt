/*
 * Stand-in for uCrop's ImageState (com.yalantis:ucrop), written from the project's callers: where
 * the crop frame and the image stand on screen, the image's scale and its rotation in degrees.
 */
package com.yalantis.ucrop.model

import android.graphics.RectF

class ImageState(
    val cropRect: RectF,
    val currentImageRect: RectF,
    val currentScale: Float,
    val currentAngle: Float
)
