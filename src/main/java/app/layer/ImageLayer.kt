/*
 * Shows a bitmap as a movable layer. Construction sets the corner box to the bitmap's size,
 * shrinks an oversized bitmap to fit the configured bounds and centers it, after which BaseLayer's
 * gestures transform it. The two export methods draw the same bitmap in different ways: with the
 * full layer transform into its bounding box, or scaled without rotation into an output of any
 * size.
 */
package app.layer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.net.Uri
import android.util.Size
import androidx.annotation.ColorInt
import app.graphics.Geometry
import app.util.toBoundingRect
import kotlin.math.min

open class ImageLayer(
    var bitmap: Bitmap,
    layerConfig: LayerConfig,
) : BaseLayer(layerConfig), BitmapProvider {

    override var uri: Uri? = null
    val priority = 15

    init {
        val w = bitmap.width.toFloat()
        val h = bitmap.height.toFloat()
        Geometry.setRectCorners(tempPoints, 0f, 0f, w, h)
        updateCorners()
        val b = layerConfig.bounds
        // Scale mode 3 fits the bounds, every other mode fits half of them
        val scale = when (config.scaleMode) {
            3 -> {
                // Only bitmaps larger than the bounds in some dimension are shrunk, and 0 means
                // keep the natural size. A 2000x1000 bitmap in 1000x1000 bounds gives min(0.5,
                // 1.0) = 0.5, or 0.25 outside mode 3.
                if (bitmap.width > b.width() || bitmap.height > b.height()) {
                    min(b.width().toFloat() / bitmap.width,
                        b.height().toFloat() / bitmap.height)
                } else {
                    0f
                }
            }

            else -> {
                if (bitmap.width > b.width() || bitmap.height > b.height()) {
                    min(b.width().toFloat() / bitmap.width,
                        b.height().toFloat() / bitmap.height) / 2
                } else {
                    0f
                }
            }
        }
        if (scale > 0f) {
            // Scaling about the bitmap's center keeps that point fixed, so the translate that
            // follows moves it to half the bounds' width and height.
            scaleAt(scale, bitmap.width / 2f, bitmap.height / 2f)
        }
        translateBy((b.width() - bitmap.width * 1f) / 2,
            (b.height() - bitmap.height * 1f) / 2)
    }

    override fun cropBitmap(): Bitmap {
        // The output is the axis-aligned box around the rotated corners, truncated to whole
        // pixels; a box less than one pixel wide or tall makes createBitmap throw.
        val rect = corners.toBoundingRect()
        val cropped = Bitmap.createBitmap(rect.width().toInt(),
            rect.height().toInt(),
            Bitmap.Config.ARGB_8888)
        val canvas = Canvas(cropped)
        // Offsetting the translation by the frame's left/top keeps scale and rotation and moves
        // the frame to the origin.
        val matrix = Matrix(this.matrix)
        val values = FloatArray(9)
        matrix.getValues(values)
        values[Matrix.MTRANS_X] -= rect.left
        values[Matrix.MTRANS_Y] -= rect.top
        matrix.setValues(values)
        canvas.drawBitmap(bitmap, matrix, paint)
        return cropped
    }

    override fun renderToSize(size: Size, @ColorInt backgroundColor: Int): Bitmap {
        val rect = config.bounds
        val cropped = Bitmap.createBitmap(size.width,
            size.height,
            Bitmap.Config.ARGB_8888)
        cropped.eraseColor(backgroundColor)
        val canvas = Canvas(cropped)
        // A fresh matrix carries only scale and translation, so the layer's rotation is not
        // reproduced in this output.
        val matrix = Matrix()
        val frame = corners.toBoundingRect()
        val frameWidth = frame.width()
        val frameHeight = frame.height()
        // Frame size in output pixels: with bounds 1000 wide, an output 500 wide and a frame 400
        // wide, scaleX is 200, so an 800-wide bitmap gets scale 0.25 and keeps its aspect ratio.
        val scaleX = size.width * frameWidth / rect.width()
        val scaleY = size.height * frameHeight / rect.height()
        val scale = min(scaleX / bitmap.width, scaleY / bitmap.height)
        matrix.postScale(scale, scale)
        // The frame's top-left corner is scaled by the same bounds-to-output ratio.
        val transX = frame.left * size.width / rect.width()
        val transY = frame.top * size.height / rect.height()
        matrix.postTranslate(transX, transY)
        canvas.drawBitmap(bitmap, matrix, paint)
        return cropped
    }

    override fun drawContent(canvas: Canvas) {
        canvas.drawBitmap(bitmap, matrix, paint)
    }
}
