package app.graphics

import app.layer.Layer2

/**
 * Fun interface, so callers can pass a lambda receiving the Layer2.
 */
fun interface DeleteLayerResultListener {
    fun onDeleteLayerResult(layer: Layer2)
}
