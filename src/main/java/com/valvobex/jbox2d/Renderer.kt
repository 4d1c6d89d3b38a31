package com.valvobex.jbox2d

import android.graphics.Canvas

/**
 * Draws a wallpaper frame by frame on a canvas; see com.valvobex.gwp.RunnableWallpaperService.
 */
interface Renderer {
    fun onSurfaceChanged(width: Int, height: Int)

    fun onDrawFrame(canvas: Canvas)

    fun start()

    fun stop()

    fun destroy()
}
