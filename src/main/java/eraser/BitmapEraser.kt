package eraser

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.Size
import app.util.ScreenUtils
import com.valvobex.wallpaper.WallpaperApplication
import kotlin.math.min

/**
 * Puts a picture on a wallpaper-sized canvas: the picture is fitted whole and centred, and the rest
 * of the canvas is filled with a colour.
 */
object BitmapEraser {
    /**
     * The wallpaper size: the screen's.
     */
    val ERASE_MODE: Size
        get() = Size(ScreenUtils.screenWidth, ScreenUtils.getScreenHeight(WallpaperApplication.getContext()))

    fun erase(size: Size, bitmap: Bitmap, color: Int): Bitmap {
        val result = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(color)
        val scale = min(size.width.toFloat() / bitmap.width, size.height.toFloat() / bitmap.height)
        val w = bitmap.width * scale
        val h = bitmap.height * scale
        val left = (size.width - w) / 2
        val top = (size.height - h) / 2
        canvas.drawBitmap(bitmap, null, RectF(left, top, left + w, top + h), Paint(Paint.FILTER_BITMAP_FLAG))
        return result
    }
}
