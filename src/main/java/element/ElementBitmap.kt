package element

import android.graphics.Bitmap

/**
 * One gravity element ready to draw: its bitmap, its bounce and whether its body is a circle.
 * textureId is 0 until the GL thread has uploaded the bitmap.
 */
class ElementBitmap(
    val bitmap: Bitmap,
    val restitution: Float,
    val isCircle: Boolean,
) {
    val width: Float = bitmap.width.toFloat()
    val height: Float = bitmap.height.toFloat()

    /**
     * Width over height.
     */
    val aspect: Float = if (bitmap.height == 0) 1f else width / height

    @Volatile
    var textureId = 0
}
