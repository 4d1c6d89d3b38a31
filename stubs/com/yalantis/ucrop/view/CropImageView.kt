/*
 * Stand-in for uCrop's CropImageView (com.yalantis:ucrop), written from the project's callers
 * (CropActivity, UCropView); uCrop 2.2.0 on Maven Central is built on the old support library. The
 * image keeps the crop frame covered; the crop is the frame, or in path / shape mode the drawn path
 * or the shape, and is saved by the project's BitmapPathCropTask.
 */
package com.yalantis.ucrop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.util.AttributeSet
import callback.CropResultCallback
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.model.CropParameters
import com.yalantis.ucrop.model.ImageState
import com.yalantis.ucrop.task.BitmapPathCropTask
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

open class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : TransformImageView(context, attrs, defStyle) {

    /** The crop frame in view coordinates. */
    val cropRect = RectF()

    /** Told the frame's aspect ratio whenever it is set. */
    var cropBoundsChangeListener: ((Float) -> Unit)? = null

    private var maxResultImageSizeX = 0
    private var maxResultImageSizeY = 0
    private var pathCropMode = false
    private var shapeCropMode = false
    private val pathCropPath = Path()
    private val shapeCropPath = Path()

    /**
     * Width over height of the crop frame; 0 takes the image's own ratio.
     */
    var targetAspectRatio: Float = 0f
        set(value) {
            field = value
            if (bitmapLaidOut) {
                updateCropRect()
            }
        }

    fun setMaxResultImageSizeX(maxResultImageSizeX: Int) {
        this.maxResultImageSizeX = maxResultImageSizeX
    }

    fun setMaxResultImageSizeY(maxResultImageSizeY: Int) {
        this.maxResultImageSizeY = maxResultImageSizeY
    }

    fun setPathCropMode(enabled: Boolean) {
        pathCropMode = enabled
    }

    fun setShapeCropMode(enabled: Boolean) {
        shapeCropMode = enabled
        if (enabled) setImageToWrapCropBounds()
    }

    /** The path drawn in path mode, in view coordinates. */
    fun setPathCropPath(path: Path) {
        pathCropPath.set(path)
    }

    /** The shape of shape mode, in view coordinates. */
    fun setShapeCropPath(path: Path) {
        shapeCropPath.set(path)
        if (shapeCropMode) setImageToWrapCropBounds()
    }

    /** The frame as the overlay has it after the user moved it. */
    fun setCropRect(rect: RectF) {
        cropRect.set(rect)
        if (bitmapLaidOut) setImageToWrapCropBounds()
    }

    private val effectiveAspectRatio: Float
        get() {
            if (targetAspectRatio > 0f) return targetAspectRatio
            val bitmap = viewBitmap ?: return 1f
            return bitmap.width.toFloat() / bitmap.height
        }

    /**
     * The largest frame of the target ratio in the padded view, centred: the same one
     * OverlayView.setTargetAspectRatio makes.
     */
    private fun updateCropRect() {
        val ratio = effectiveAspectRatio
        cropRect.set(OverlayView.centeredRect(this, ratio))
        cropBoundsChangeListener?.invoke(ratio)
    }

    override fun onImageLaidOut() {
        super.onImageLaidOut()
        updateCropRect()
        // The image starts out covering the frame, centred on it.
        val bitmap = viewBitmap ?: return
        val scale = max(cropRect.width() / bitmap.width, cropRect.height() / bitmap.height)
        val m = Matrix()
        m.postScale(scale, scale)
        m.postTranslate(
            cropRect.centerX() - bitmap.width * scale / 2,
            cropRect.centerY() - bitmap.height * scale / 2
        )
        setImageMatrix(m)
    }

    /** Rotates about the frame's centre. */
    fun postRotate(deltaAngle: Float) {
        postRotate(deltaAngle, cropRect.centerX(), cropRect.centerY())
    }

    /** Changes are applied at once, so there is nothing running to stop. */
    fun cancelAllAnimations() {
    }

    private val cropArea: RectF
        get() {
            val path = activeCropPath()
            if (path != null) {
                val bounds = RectF()
                path.computeBounds(bounds, true)
                return bounds
            }
            return cropRect
        }

    private fun activeCropPath(): Path? = when {
        shapeCropMode && !shapeCropPath.isEmpty -> shapeCropPath
        pathCropMode && !pathCropPath.isEmpty -> pathCropPath
        else -> null
    }

    /**
     * Scales and moves the image the least it takes to cover the crop area (the frame, or the
     * path's bounds in path and shape mode).
     */
    fun setImageToWrapCropBounds() {
        val bitmap = viewBitmap ?: return
        val area = RectF(cropArea)
        if (area.isEmpty) return
        val w = bitmap.width.toFloat()
        val h = bitmap.height.toFloat()
        var local = areaInBitmap(area)
        val k = max(local.width() / w, local.height() / h)
        if (k > 1f) {
            postScale(k, area.centerX(), area.centerY())
            local = areaInBitmap(area)
        }
        val sx = if (local.left < 0) local.left else if (local.right > w) local.right - w else 0f
        val sy = if (local.top < 0) local.top else if (local.bottom > h) local.bottom - h else 0f
        if (sx != 0f || sy != 0f) {
            val v = floatArrayOf(sx, sy)
            currentImageMatrix.mapVectors(v)
            postTranslate(v[0], v[1])
        }
    }

    /** The bounds, in bitmap pixels, of [area]'s corners. */
    private fun areaInBitmap(area: RectF): RectF {
        val inverse = Matrix()
        currentImageMatrix.invert(inverse)
        val pts = floatArrayOf(area.left, area.top, area.right, area.top, area.right, area.bottom, area.left, area.bottom)
        inverse.mapPoints(pts)
        return RectF(
            min(min(pts[0], pts[2]), min(pts[4], pts[6])),
            min(min(pts[1], pts[3]), min(pts[5], pts[7])),
            max(max(pts[0], pts[2]), max(pts[4], pts[6])),
            max(max(pts[1], pts[3]), max(pts[5], pts[7]))
        )
    }

    /**
     * Saves the crop to the output uri given with setImageUri, in the background, and reports the
     * saved file or the failure on the main thread.
     */
    fun cropAndSaveImage(
        compressFormat: Bitmap.CompressFormat,
        compressQuality: Int,
        callback: CropResultCallback?
    ) {
        cancelAllAnimations()
        setImageToWrapCropBounds()
        val bitmap = viewBitmap
        val outputPath = imageOutputPath
        if (bitmap == null || outputPath == null) {
            callback?.onCropFailed(IllegalStateException("No image or output to crop"))
            return
        }
        val imageRect = currentImageRect
        val area = RectF(cropArea)
        if (!area.intersect(imageRect)) {
            callback?.onCropFailed(IllegalStateException("The crop area is outside the image"))
            return
        }
        var scale = currentScale
        // The crop is scaled down when it would be larger than the maximum result size.
        var factor = 1f
        if (maxResultImageSizeX > 0 && maxResultImageSizeY > 0) {
            factor = min(1f, min(maxResultImageSizeX * scale / area.width(), maxResultImageSizeY * scale / area.height()))
        }
        // The task may recycle what it is given, so it gets a copy of the shown bitmap.
        val source = if (factor < 1f) {
            Bitmap.createScaledBitmap(bitmap, (bitmap.width * factor).roundToInt().coerceAtLeast(1),
                (bitmap.height * factor).roundToInt().coerceAtLeast(1), true)
        } else {
            bitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, false)
        }
        scale /= factor
        // The path goes into the pixels of the cut-out area.
        val localPath = Path()
        val path = activeCropPath()
        if (path != null) {
            localPath.set(path)
        } else {
            localPath.addRect(area, Path.Direction.CW)
        }
        val m = Matrix()
        m.postTranslate(-area.left, -area.top)
        m.postScale(1f / scale, 1f / scale)
        localPath.transform(m)
        val state = ImageState(area, imageRect, scale, currentAngle)
        val parameters = CropParameters(compressFormat, compressQuality, imageInputPath, outputPath)
        BitmapPathCropTask(context, source, state, localPath, parameters, object : BitmapCropCallback {
            override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) {
                callback?.onCropped(resultUri)
            }

            override fun onCropFailure(t: Throwable) {
                callback?.onCropFailed(t)
            }
        }).execute()
    }
}
