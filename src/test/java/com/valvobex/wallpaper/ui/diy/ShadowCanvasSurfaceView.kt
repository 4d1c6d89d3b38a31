/*
 * Replaces Robolectric's SurfaceView shadow so that drawing code gets a usable holder. getHolder
 * creates one CanvasHolder per view, on first call, and hooks the view's layout changes to it.
 * Each new size then replaces the holder's bitmap and calls surfaceCreated and then surfaceChanged
 * on every registered callback. lockCanvas hands out a Canvas over the current bitmap, and
 * unlockCanvasAndPost keeps nothing, so drawing only has to succeed, not be shown.
 */
package com.valvobex.wallpaper.ui.diy

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowSurfaceView

/**
 * Robolectric's SurfaceView holder has no Surface, so DiyMakeView's drawing thread stops at the first
 * layer. This one behaves as a device's: a valid Surface once laid out, the size reported to the
 * callbacks, and a bitmap canvas to draw on.
 */
@Implements(SurfaceView::class)
class ShadowCanvasSurfaceView : ShadowSurfaceView() {
    /**
     * Robolectric injects the SurfaceView this shadow stands behind, so the layout listener can be
     * attached to it.
     */
    @RealObject
    private lateinit var view: SurfaceView
    /**
     * Kept, so every getHolder call returns the same holder and callbacks added through it stay
     * registered.
     */
    private var canvasHolder: CanvasHolder? = null

    @Implementation
    override fun getHolder(): SurfaceHolder = canvasHolder ?: CanvasHolder().also { holder ->
        canvasHolder = holder
        // The new bounds give the size: for example, l=0 and r=1080 give a width of 1080.
        view.addOnLayoutChangeListener { _, l, t, r, b, _, _, _, _ -> holder.resize(r - l, b - t) }
    }

    class CanvasHolder : SurfaceHolder {
        private val callbacks = LinkedHashSet<SurfaceHolder.Callback>()
        private val surface = Surface(SurfaceTexture(false))
        /**
         * Starts at 1x1, so lockCanvas works even before the first layout.
         */
        private var bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

        fun resize(width: Int, height: Int) {
            // Ignores empty sizes and repeats of the current size. A second layout at 1080x1920
            // therefore does not fire surfaceCreated again.
            if (width <= 0 || height <= 0 || (width == bitmap.width && height == bitmap.height)) return
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // Iterates over a copy, so a callback may add or remove callbacks during the
            // notification.
            callbacks.toList().forEach {
                it.surfaceCreated(this)
                it.surfaceChanged(this, PixelFormat.RGBA_8888, width, height)
            }
        }

        override fun addCallback(callback: SurfaceHolder.Callback) {
            callbacks.add(callback)
        }

        override fun removeCallback(callback: SurfaceHolder.Callback) {
            callbacks.remove(callback)
        }

        override fun isCreating() = false
        override fun setType(type: Int) {}
        override fun setFixedSize(width: Int, height: Int) {}
        override fun setSizeFromLayout() {}
        override fun setFormat(format: Int) {}
        override fun setKeepScreenOn(screenOn: Boolean) {}
        /**
         * Each lock returns a new Canvas over the same bitmap, so what was drawn stays in it.
         */
        override fun lockCanvas(): Canvas = Canvas(bitmap)
        override fun lockCanvas(dirty: Rect?): Canvas = Canvas(bitmap)
        override fun unlockCanvasAndPost(canvas: Canvas) {}
        override fun getSurfaceFrame() = Rect(0, 0, bitmap.width, bitmap.height)
        override fun getSurface(): Surface = surface
    }
}
