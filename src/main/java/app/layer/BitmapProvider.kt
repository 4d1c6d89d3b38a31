/*
 * Exports a layer's image, either cropped to its frame or rendered at a given size.
 */
package app.layer

import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import androidx.annotation.ColorInt

interface BitmapProvider {
    val uri: Uri?

    fun renderToSize(size: Size, @ColorInt backgroundColor: Int): Bitmap

    fun cropBitmap(): Bitmap
}
