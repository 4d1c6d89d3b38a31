package diy

import android.graphics.Bitmap

/**
 * The make view's selected layer changed (told on the make view's drawing thread).
 */
fun interface ActiveLayerChangedListener {
    fun onActiveLayerChanged()
}

/**
 * The captured picture of the make view, or null when there is nothing to capture.
 */
fun interface MakeBitmapCallback {
    fun onResult(bitmap: Bitmap?)
}

/**
 * What a text layer added by BaseMakeView.addLayer is made of; the make view reads nothing from
 * it yet.
 */
interface LayerSpec
