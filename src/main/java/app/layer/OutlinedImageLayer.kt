/*
 * ImageLayer that only adds a constant outlineWidth of 7.
 */
package app.layer

import android.graphics.Bitmap

class OutlinedImageLayer(
    bitmap: Bitmap,
    layerConfig: LayerConfig,
) : ImageLayer(bitmap, layerConfig) {

    val outlineWidth = 7
}
