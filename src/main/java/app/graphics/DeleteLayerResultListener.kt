package app.graphics

import app.layer.Layer

/**
 * Fun interface, so callers can pass a lambda receiving the Layer.
 */
fun interface DeleteLayerResultListener {
    fun onDeleteLayerResult(layer: Layer)
}
