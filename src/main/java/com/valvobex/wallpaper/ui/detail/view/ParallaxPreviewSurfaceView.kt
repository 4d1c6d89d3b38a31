/*
 * A parallax view that owns one renderer and forwards image, pause, resume, reset and release
 * calls to it. In init, the render grid is the screen size divided by a factor computed from total
 * memory. The renderer gets three poster objects; each one, when invoked, posts one of the public
 * load callbacks (start, end, error) to the main executor, so those callbacks run on the main
 * thread whichever thread invokes the poster. The last image set is kept so that setting an equal
 * image again does nothing until reset clears it.
 */
package com.valvobex.wallpaper.ui.detail.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.util.MemoryUtils
import app.util.ScreenUtils
import com.kk.parallax3d.model.ParallaxImage
import render.ParallaxRenderer
import widget.ParallaxView
import grid.ParallaxGridSize

class ParallaxPreviewSurfaceView(
    context: Context,
    attrs: AttributeSet?,
) : ParallaxView(context, attrs) {

    var onParallaxLoadStart: Function0<Unit>? = null
    var onParallaxLoadEnd: Function0<Unit>? = null
    var onParallaxLoadError: Function0<Unit>? = null

    private val renderer: ParallaxRenderer
    private val posterC = ParallaxMainThreadPosterC(context, this)
    private val posterB = ParallaxMainThreadPosterB(context, this)
    private val posterA = ParallaxMainThreadPosterA(context, this)
    private var parallaxImage: ParallaxImage? = null

    init {
        val applicationContext = context.applicationContext
        // Downscale factor for the render size, derived from device memory
        val scale = (1000000000L / MemoryUtils.getTotalMemory(context) + 2).toInt()
        // With a 1080 × 2400 screen and a scale of 2, the grid is 540 × 1200.
        val gridSize = ParallaxGridSize(
            ScreenUtils.screenWidth / scale,
            ScreenUtils.getScreenHeight(context) / scale
        )
        renderer = ParallaxRenderer(
            this,
            applicationContext,
            gridSize,
            posterC,
            posterB,
            posterA,
        )
    }

    fun reset() {
        // Clearing the cached image lets the same image be set again after the renderer is reset.
        parallaxImage = null
        renderer.reset()
    }

    fun setParallaxImage(parallaxImage: ParallaxImage) {
        // Skips the renderer when the new image equals the cached one, so repeated calls with the
        // same image do not reload it.
        if (this.parallaxImage == parallaxImage) return
        renderer.setImage(parallaxImage)
        this.parallaxImage = parallaxImage
    }

    fun pause() {
        renderer.pause()
    }

    fun resume() {
        renderer.resume()
    }

    fun release() {
        renderer.release()
    }

    private class ParallaxMainThreadPosterA(
        private val context: Context,
        private val view: ParallaxPreviewSurfaceView,
    ) : Function0<Unit> {
        override fun invoke() =
            ContextCompat.getMainExecutor(context).execute {
                view.onParallaxLoadStart?.invoke()
            }
    }

    private class ParallaxMainThreadPosterB(
        private val context: Context,
        private val view: ParallaxPreviewSurfaceView,
    ) : Function0<Unit> {
        override fun invoke() =
            ContextCompat.getMainExecutor(context).execute {
                view.onParallaxLoadEnd?.invoke()
            }
    }

    private class ParallaxMainThreadPosterC(
        private val context: Context,
        private val view: ParallaxPreviewSurfaceView
    ) : Function0<Unit> {
        override fun invoke() =
            ContextCompat.getMainExecutor(context).execute {
                view.onParallaxLoadError?.invoke()
            }
    }
}
