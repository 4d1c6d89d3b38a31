/*
 * Runs a live wallpaper that draws a saved parallax image. When an engine is created, it reads the
 * image as JSON from shared preferences. It then builds a ParallaxView that draws on the engine's
 * own surface and passes both to a ParallaxRenderer, sized to the full screen or to a coarser grid
 * in preview. Visibility changes pause and resume the renderer, and destruction releases the
 * renderer before detaching the view. Only non-preview engines subscribe to WallpaperSettings, so
 * a newly saved image reaches the running wallpaper, and activeEngine records which engine holds
 * that subscription.
 */
package com.kk.parallax.threed.wallpaper

import android.content.Context
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.kk.parallax3d.model.ParallaxImage
import grid.ParallaxGridSize
import render.ParallaxRenderer
import app.util.MemoryUtils
import app.util.ScreenUtils
import widget.ParallaxView

class ParallaxWallpaperService : WallpaperService() {

    override fun onCreateEngine(): Engine = WallpaperEngine()

    private companion object {
        // Shared by every engine of the service; onDestroy compares against it so that an older
        // engine destroyed after a newer one registered does not clear the newer engine's
        // listener.
        var activeEngine: WallpaperEngine? = null
    }

    inner class WallpaperEngine : Engine(), WallpaperSettings.ImageListener {

        private var view: EngineView? = null
        private var renderer: ParallaxRenderer? = null

        override fun onCreate(surfaceHolder: SurfaceHolder) {
            super.onCreate(surfaceHolder)
            val image = applicationContext.getSharedPreferences(
                "parallax_wallpaper_setting", Context.MODE_PRIVATE
            ).getString("parallax_image", null)?.let {
                try {
                    WallpaperSettings.json.fromJson(it, ParallaxImage::class.java)
                } catch (e: Exception) {
                    null
                }
            }
            // A missing or unparsable setting leaves view and renderer null, so the null-safe
            // calls in the other callbacks do nothing.
            if (image == null) {
                return
            }

            EngineView(this@ParallaxWallpaperService)
                .also { view = it }
                .let { view ->
                    ParallaxRenderer(
                        view,
                        applicationContext,
                        // In preview the grid is divided by a factor derived from the available memory
                        if (isPreview) {
                            (1_000_000_000L / MemoryUtils.getAvailMemory(applicationContext) + 2).toInt().run {
                                // Integer division gives a divisor of at least 2 that shrinks as
                                // memory grows: if getAvailMemory returns 500,000,000, the divisor
                                // is 2 + 2 = 4, so a screen 1080 wide gets a grid 270 wide.
                                ParallaxGridSize(
                                    ScreenUtils.screenWidth / this,
                                    ScreenUtils.getScreenHeight(applicationContext) / this,
                                )
                            }
                        } else {
                            ParallaxGridSize(
                                ScreenUtils.screenWidth,
                                ScreenUtils.getScreenHeight(applicationContext),
                            )
                        },
                        null,
                        null,
                        null,
                    )
                }.also {
                    renderer = it
                }.setImage(image)
            if (!isPreview) {
                WallpaperSettings.setListener(this)
                activeEngine = this
            }
        }

        override fun onDestroy() {
            renderer?.release()
            view?.detach()
            if (!isPreview && activeEngine === this) {
                WallpaperSettings.setListener(null)
                activeEngine = null
            }
            super.onDestroy()
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            if (visible) {
                renderer?.resume()
            } else {
                renderer?.pause()
            }
        }

        override fun onImageChanged(parallaxImage: ParallaxImage) {
            renderer?.setImage(parallaxImage)
        }

        inner class EngineView(context: Context) : ParallaxView(context, null) {

            /**
             * Returning the engine's holder makes the view draw onto the wallpaper surface rather
             * than a window surface.
             */
            override fun getHolder(): SurfaceHolder = this@WallpaperEngine.surfaceHolder

            /**
             * The view is never added to a window here, so onDestroy triggers its detach teardown
             * by hand.
             */
            fun detach() {
                onDetachedFromWindow()
            }
        }
    }
}
