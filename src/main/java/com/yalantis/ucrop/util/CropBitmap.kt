package com.yalantis.ucrop.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

/**
 * Cuts the [width] x [height] area at ([x], [y]) out of this bitmap, keeping only what lies inside
 * [cropPath]; the path is in the coordinates of the cut area, and outside it the result is
 * transparent.
 */
fun Bitmap.createBitmap(x: Int, y: Int, width: Int, height: Int, cropPath: Path): Bitmap {
    val result = Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    canvas.clipPath(cropPath)
    canvas.drawBitmap(this, -x.toFloat(), -y.toFloat(), Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
    return result
}
