package com.valvobex.jbox2d

import android.content.Context
import android.util.AttributeSet
import render.BoxView

/**
 * The gravity preview placed in layouts: a render.BoxView with load callbacks and the
 * start / pause / release calls of the screens that show it.
 */
class BoxRendererView(context: Context, attrs: AttributeSet?) : BoxView(context, attrs) {

    private var onLoadStart: (() -> Unit)? = null
    private var onLoadEnd: (() -> Unit)? = null

    fun setOnLoadStart(listener: (() -> Unit)?) {
        onLoadStart = listener
    }

    fun setOnLoadEnd(listener: (() -> Unit)?) {
        onLoadEnd = listener
    }

    fun setOnLoadError(listener: (() -> Unit)?) {
        input.onError = listener
    }

    override fun onElementsLoadStart() {
        onLoadStart?.invoke()
    }

    override fun onElementsLoaded() {
        onLoadEnd?.invoke()
    }

    fun start() {
        onResume()
    }

    fun resume() {
        onResume()
    }

    fun pause() {
        onPause()
    }

    /**
     * Stops drawing and loading and lets go of the element bitmaps; the view is not used again.
     */
    fun release() {
        onPause()
        input.scope.cancel()
        renderer.releaseElements()
    }
}
