package com.valvobex.gwp

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.hardware.SensorManager
import android.net.Uri
import android.util.Log
import com.bumptech.glide.Glide
import com.valvobex.jbox2d.BoxElements
import com.valvobex.jbox2d.BoxRenderer
import com.valvobex.jbox2d.DrawableElement
import com.valvobex.jbox2d.Renderer
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import sensor.SensorSource

/**
 * The gravity live wallpaper: elements fall and bounce over a background, pushed by the device's
 * motion sensors (com.valvobex.jbox2d.BoxRenderer).
 */
class GravityWallpaperService : RunnableWallpaperService() {

    override fun onCreateEngine(): Engine = GravityEngine()

    inner class GravityEngine : WallpaperEngine() {

        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        /**
         * The preview in the chooser shows the elements being set; the wallpaper itself shows the
         * saved ones, falling back to those being set.
         */
        private fun readBoxElements(): BoxElements? {
            return if (isPreview) {
                GravityWallpaperManager.boxElements
            } else {
                GravityWallpaperManager.load(applicationContext) ?: GravityWallpaperManager.boxElements
            }
        }

        override fun onCreateRender(): Renderer? {
            val boxElements = readBoxElements() ?: return null
            val sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
            val renderer = BoxRenderer(SensorSource(sensorManager))
            val color = try {
                Color.parseColor(boxElements.bgColor)
            } catch (e: Exception) {
                Color.BLACK
            }
            renderer.setBackgroundColor(color)
            // The bitmaps load off the main thread; the renderer, which draws on the main thread,
            // gets them there, unless it has been replaced in the meantime.
            scope.launch {
                val (background, elements) = withContext(Dispatchers.IO) { loadDrawables(boxElements) }
                if (this@GravityEngine.renderer !== renderer) return@launch
                renderer.setBgDrawable(background)
                renderer.addElements(elements)
            }
            return renderer
        }

        private fun loadDrawables(boxElements: BoxElements): Pair<BitmapDrawable?, List<DrawableElement>> {
            val res = applicationContext.resources
            val background = decode(boxElements.bgUrl)?.let { BitmapDrawable(res, it) }
            // Elements are sized as in the in-app preview (render.BoxView).
            val scale = Resources.getSystem().displayMetrics.density / 3f
            val elements = boxElements.elements.mapNotNull { element ->
                val bitmap = decode(element.url) ?: return@mapNotNull null
                val scaled = if (scale != 1f && bitmap.width > 0 && bitmap.height > 0) {
                    Bitmap.createScaledBitmap(
                        bitmap,
                        (bitmap.width * scale).toInt().coerceAtLeast(1),
                        (bitmap.height * scale).toInt().coerceAtLeast(1),
                        true,
                    )
                } else {
                    bitmap
                }
                DrawableElement(BitmapDrawable(res, scaled), element.shape == 1, element.density)
            }
            return background to elements
        }

        /**
         * Local files and content are decoded directly, remote images through Glide; a failure
         * gives null and that image is left out.
         */
        private fun decode(url: String): Bitmap? = try {
            val uri = Uri.parse(url)
            when (uri.scheme) {
                null, "" -> File(url).inputStream().use { BitmapFactory.decodeStream(it) }
                "file" -> File(uri.path ?: "").inputStream().use { BitmapFactory.decodeStream(it) }
                "http", "https" -> Glide.with(applicationContext).asBitmap().load(url).submit().get()
                else -> contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            }
        } catch (e: Exception) {
            Log.e(TAG, "decode $url failed: $e")
            null
        }

        /**
         * Newly saved elements replace the ones shown: the old renderer goes, a new one takes over
         * the running frame loop, or the loop starts if none could be made before.
         */
        private val reload: () -> Unit = {
            val old = renderer
            if (old == null) {
                if (isVisible) onVisibilityChanged(true)
            } else {
                old.destroy()
                renderer = onCreateRender()?.also {
                    it.onSurfaceChanged(surfaceWidth, surfaceHeight)
                    if (isVisible) it.start()
                }
            }
        }

        override fun onCreate(surfaceHolder: android.view.SurfaceHolder) {
            super.onCreate(surfaceHolder)
            if (!isPreview) GravityWallpaperManager.listener = reload
        }

        override fun onDestroy() {
            super.onDestroy()
            if (!isPreview && GravityWallpaperManager.listener === reload) {
                GravityWallpaperManager.listener = null
            }
            renderer?.destroy()
            renderer = null
            scope.cancel()
        }
    }
}
