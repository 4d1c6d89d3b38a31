/*
 * Runs a frame loop for each wallpaper engine. The engine gets its Renderer from the subclass the
 * first time it becomes visible, then posts itself to a main-looper Handler, and each run draws
 * one frame and posts itself again while running is true. Hiding the engine stops the loop and the
 * renderer. Destroying the surface destroys and drops the renderer, so the next visible call
 * builds a new one.
 */
package com.valvobex.gwp

import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.util.Log
import android.view.SurfaceHolder
import com.valvobex.jbox2d.Renderer

abstract class RunnableWallpaperService : WallpaperService() {

  companion object {
    const val TAG = "RunnableWpService"
    const val DEBUG = true
  }

  override fun onCreate() {
    super.onCreate()
    if (DEBUG) Log.i(TAG, "onCreate: $this")
  }

  override fun onDestroy() {
    super.onDestroy()
    if (DEBUG) Log.i(TAG, "onDestroy: $this")
  }

  abstract inner class WallpaperEngine : Engine(), Runnable {
    var renderer: Renderer? = null

    var surfaceWidth = 0
    var surfaceHeight = 0

    /**
     * Set by the callbacks and read in run; clearing it ends the loop after the frame in progress.
     */
    @Volatile
    private var running = false
    private var handler: Handler? = null

    abstract fun onCreateRender(): Renderer?

    init {
      if (DEBUG) Log.i(TAG, "construct new WallpaperEngine")
    }

    override fun onVisibilityChanged(visible: Boolean) {
      if (DEBUG) Log.d(TAG, "onVisibilityChanged: $visible $this")
      if (visible) {
        if (renderer == null) {
          // The renderer may be created after onSurfaceChanged has already fired, so it is given
          // the last size stored in the fields.
          renderer = onCreateRender()
          val r = renderer
          r?.onSurfaceChanged(surfaceWidth, surfaceHeight)
        }
        val r = renderer
        // The running check stops a repeated visible=true from starting a second frame loop.
        if (r != null && !running) {
          running = true
          if (handler == null) handler = Handler(Looper.getMainLooper())
          handler?.post(this)
          r.start()
        }
      } else {
        running = false
        handler?.removeCallbacks(this)
        renderer?.stop()
      }
    }

    override fun onSurfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
      if (DEBUG) Log.d(TAG, "onSurfaceChanged: $width*$height $this")
      surfaceWidth = width
      surfaceHeight = height
      renderer?.onSurfaceChanged(width, height)
    }

    override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
      if (DEBUG) Log.d(TAG, "onSurfaceDestroyed: $this")
      running = false
      // With no handler, any later post from run does nothing; onVisibilityChanged makes a new
      // handler when needed.
      handler = null
      renderer?.destroy()
      renderer = null
    }

    override fun onSurfaceRedrawNeeded(holder: SurfaceHolder?) {
      if (DEBUG) Log.d(TAG, "onSurfaceRedrawNeeded: $this")
    }

    override fun onDestroy() {
      if (DEBUG) Log.d(TAG, "onDestroy: $this")
    }

    override fun run() {
      // An invalid surface or a null canvas skips drawing but still reposts. An exception from
      // locking or posting ends the loop by clearing running.
      if (surfaceHolder.surface.isValid) {
        var canvas: Canvas? = null
        try {
          canvas = surfaceHolder.lockCanvas()
          canvas?.let { renderer?.onDrawFrame(it) }
        } catch (e: Exception) {
          running = false
          Log.e(TAG, "lockCanvas failed: $e canvas $canvas $this")
        } finally {
          canvas?.let {
            try {
              surfaceHolder.unlockCanvasAndPost(it)
            } catch (e: Exception) {
              running = false
              Log.e(TAG, "unlockCanvasAndPost failed: $e canvas $canvas $this")
            }
          }
        }
      }
      // keep drawing frames while the engine is running
      if (running) handler?.post(this)
    }
  }
}
