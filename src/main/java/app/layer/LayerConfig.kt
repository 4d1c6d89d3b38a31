/*
 * Holds the settings a layer reads: bounds, fit mode, optional handle bitmaps, frame stroke and
 * color, and a delete callback.
 */
package app.layer

import android.graphics.Bitmap
import android.graphics.RectF
import app.graphics.DeleteListener

interface LayerConfig {
    val bounds: RectF
    val scaleMode: Int
    val scaleHandle: Bitmap?
    val rotateHandle: Bitmap?
    val deleteHandle: Bitmap?
    val strokeWidth: Float
    val deleteListener: DeleteListener?
    val color: Int
}
