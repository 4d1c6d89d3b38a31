package app.util

import android.graphics.RectF

/**
 * The smallest rectangle holding the x,y pairs of this array (a layer's mapped corners).
 */
fun FloatArray.toBoundingRect(): RectF {
    val rect = RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE)
    var i = 1
    while (i < size) {
        rect.left = minOf(rect.left, this[i - 1])
        rect.right = maxOf(rect.right, this[i - 1])
        rect.top = minOf(rect.top, this[i])
        rect.bottom = maxOf(rect.bottom, this[i])
        i += 2
    }
    if (size < 2) rect.setEmpty()
    return rect
}
