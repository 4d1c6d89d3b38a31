/*
 * Holds bitmaps by name in one process-wide LRU cache and renders drawables into square bitmaps 48
 * dp wide on the system display. Callers get the shared instance from the companion, usually
 * convert a drawable first, store the result under a name with putBitmap and read it back with
 * getBitmap.
 */
package icon.manager

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.LruCache

class BitmapCache {
    private val cache = LruCache<String, Bitmap>(1024 * 1024 * 5)

    fun getBitmap(name: String?): Bitmap? {
        // A null or empty name returns null before the lookup, because LruCache rejects a null
        // key.
        return if (TextUtils.isEmpty(name)) {
            null
        } else cache[name]
    }

    /**
     * LruCache.put throws on a null value, so the bitmap must be non-null here even though the
     * type allows null.
     */
    fun putBitmap(name: String, bitmap: Bitmap?) {
        cache.put(name, bitmap)
    }

    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        return drawable?.let {
            try {
                // 48 dp converted to pixels: at density 2.0 this is 96, which gives a 96 by 96
                // bitmap.
                val width =
                    (48 * Resources.getSystem().displayMetrics.density).toInt()
                val height =
                    (48 * Resources.getSystem().displayMetrics.density).toInt()
                drawable.setBounds(0, 0, width, height)
                // Opaque drawables get RGB_565 at 2 bytes per pixel; all others get ARGB_8888 so
                // their transparency survives.
                val bitmap =
                    Bitmap.createBitmap(
                        width,
                        height,
                        if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565,
                    )
                drawable.draw(Canvas(bitmap))
                bitmap
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * The extension compiles to the same JVM signature as the method above, so it needs a separate
     * JVM name.
     */
    @JvmName("drawableToBitmapOf")
    fun Drawable?.drawableToBitmap(): Bitmap? = drawableToBitmap(this)

    companion object {
        // Created on first access under a lock; the property and getInstance both return this one
        // object.
        private val instance: BitmapCache by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BitmapCache() }

        val BitmapCache: BitmapCache get() = instance

        @JvmName("shared")
        fun getInstance(): BitmapCache = instance
    }
}
