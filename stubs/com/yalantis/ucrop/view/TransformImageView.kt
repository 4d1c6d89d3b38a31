/*
 * Stand-in for uCrop's TransformImageView (com.yalantis:ucrop), written from the project's callers
 * (CropActivity, UCropView); uCrop 2.2.0 on Maven Central is built on the old support library. An
 * ImageView whose picture is placed by a matrix that can be scaled, rotated and moved.
 */
package com.yalantis.ucrop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.exifinterface.media.ExifInterface
import kotlin.math.atan2
import kotlin.math.max
import kotlin.math.sqrt

open class TransformImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    /**
     * Load and transform events: loading done or failed, the scale and the angle after a change.
     */
    interface TransformImageListener {
        fun onLoadComplete()

        fun onLoadFailure(e: Exception)

        fun onScale(currentScale: Float)

        fun onRotate(currentAngle: Float)
    }

    protected val currentImageMatrix = Matrix()

    /** The bitmap's corners as x,y pairs, unmapped and as shown. */
    protected var initialImageCorners = FloatArray(8)
    protected val currentImageCorners = FloatArray(8)
    protected val currentImageCenter = FloatArray(2)

    private val matrixValues = FloatArray(9)
    private var transformImageListener: TransformImageListener? = null

    /** Called after every change of the image matrix. */
    var onImageMatrixChanged: (() -> Unit)? = null

    protected var bitmapLaidOut = false

    var imageInputUri: Uri? = null
        private set
    var imageOutputUri: Uri? = null
        private set
    var imageInputPath: String? = null
        private set
    var imageOutputPath: String? = null
        private set

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setTransformImageListener(listener: TransformImageListener?) {
        transformImageListener = listener
    }

    /**
     * Decodes [imageUri] (scaled down to fit about twice the screen, turned upright by its EXIF
     * orientation) and shows it; the crop result goes to [outputUri]. Throws when it cannot be read.
     */
    @Throws(Exception::class)
    open fun setImageUri(imageUri: Uri, outputUri: Uri?) {
        imageInputUri = imageUri
        imageOutputUri = outputUri
        imageInputPath = if (imageUri.scheme == null || imageUri.scheme == "file") imageUri.path else null
        imageOutputPath = outputUri?.path
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        resolver.openInputStream(imageUri).use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw IllegalArgumentException("Cannot decode $imageUri")
        }
        val metrics = resources.displayMetrics
        val maxSize = (2 * sqrt(
            (metrics.widthPixels * metrics.widthPixels + metrics.heightPixels * metrics.heightPixels).toDouble()
        )).toInt().coerceAtLeast(1024)
        var sample = 1
        while (bounds.outWidth / sample > maxSize || bounds.outHeight / sample > maxSize) sample *= 2
        var bitmap = resolver.openInputStream(imageUri).use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        } ?: throw IllegalArgumentException("Cannot decode $imageUri")
        val degrees = try {
            resolver.openInputStream(imageUri)?.use { ExifInterface(it).rotationDegrees } ?: 0
        } catch (e: Exception) {
            0
        }
        if (degrees != 0) {
            val m = Matrix().apply { setRotate(degrees.toFloat()) }
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, m, true)
        }
        setImageBitmap(bitmap)
    }

    override fun setImageBitmap(bm: Bitmap?) {
        bitmapLaidOut = false
        super.setImageBitmap(bm)
        if (width > 0 && height > 0) placeImage()
    }

    val viewBitmap: Bitmap?
        get() = (drawable as? BitmapDrawable)?.bitmap

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if ((changed || !bitmapLaidOut) && drawable != null) placeImage()
    }

    private fun placeImage() {
        val bitmap = viewBitmap ?: return
        val w = bitmap.width.toFloat()
        val h = bitmap.height.toFloat()
        initialImageCorners = floatArrayOf(0f, 0f, w, 0f, w, h, 0f, h)
        bitmapLaidOut = true
        onImageLaidOut()
    }

    /**
     * The bitmap and the view both have a size: the first placement. Fits the image in the padded
     * view, centred.
     */
    protected open fun onImageLaidOut() {
        val bitmap = viewBitmap ?: return
        val contentW = (width - paddingLeft - paddingRight).toFloat()
        val contentH = (height - paddingTop - paddingBottom).toFloat()
        val scale = minOf(contentW / bitmap.width, contentH / bitmap.height)
        currentImageMatrix.reset()
        currentImageMatrix.postScale(scale, scale)
        currentImageMatrix.postTranslate(
            paddingLeft + (contentW - bitmap.width * scale) / 2,
            paddingTop + (contentH - bitmap.height * scale) / 2
        )
        setImageMatrix(currentImageMatrix)
        transformImageListener?.onLoadComplete()
    }

    override fun setImageMatrix(matrix: Matrix) {
        super.setImageMatrix(matrix)
        if (matrix !== currentImageMatrix) currentImageMatrix.set(matrix)
        currentImageMatrix.mapPoints(currentImageCorners, initialImageCorners)
        val bitmap = viewBitmap
        if (bitmap != null) {
            currentImageCenter[0] = bitmap.width / 2f
            currentImageCenter[1] = bitmap.height / 2f
            currentImageMatrix.mapPoints(currentImageCenter)
        }
        onImageMatrixChanged?.invoke()
    }

    /** The image's corners as shown, x,y pairs. */
    val imageCorners: FloatArray
        get() = if (viewBitmap == null) FloatArray(0) else currentImageCorners.copyOf()

    /** The image's scale as shown. */
    val currentScale: Float
        get() {
            currentImageMatrix.getValues(matrixValues)
            return sqrt(
                matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X] +
                    matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]
            )
        }

    /** The image's rotation in degrees, clockwise on screen. */
    val currentAngle: Float
        get() {
            currentImageMatrix.getValues(matrixValues)
            return Math.toDegrees(
                atan2(matrixValues[Matrix.MSKEW_Y].toDouble(), matrixValues[Matrix.MSCALE_X].toDouble())
            ).toFloat()
        }

    /** The smallest upright rectangle around the image as shown. */
    val currentImageRect: RectF
        get() {
            val r = RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE)
            var i = 0
            while (i < 8) {
                r.left = minOf(r.left, currentImageCorners[i]); r.right = max(r.right, currentImageCorners[i])
                r.top = minOf(r.top, currentImageCorners[i + 1]); r.bottom = max(r.bottom, currentImageCorners[i + 1])
                i += 2
            }
            return r
        }

    fun postScale(deltaScale: Float, px: Float, py: Float) {
        if (deltaScale == 0f) return
        currentImageMatrix.postScale(deltaScale, deltaScale, px, py)
        setImageMatrix(currentImageMatrix)
        transformImageListener?.onScale(currentScale)
    }

    fun postRotate(deltaAngle: Float, px: Float, py: Float) {
        if (deltaAngle == 0f) return
        currentImageMatrix.postRotate(deltaAngle, px, py)
        setImageMatrix(currentImageMatrix)
        transformImageListener?.onRotate(currentAngle)
    }

    fun postTranslate(deltaX: Float, deltaY: Float) {
        if (deltaX == 0f && deltaY == 0f) return
        currentImageMatrix.postTranslate(deltaX, deltaY)
        setImageMatrix(currentImageMatrix)
    }
}
