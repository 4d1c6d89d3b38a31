/*
 * Rotates the view bitmap by the current angle, cuts the crop region out of it along a path
 * (unless the path is empty) and compresses the result to the output file. For JPEG it also copies
 * EXIF from the input file, with the new size. The constructor copies the image state and crop
 * parameters into fields. doInBackground checks the bitmap and image rect, then calls crop, which
 * fills the offset and size fields. onPostExecute passes those fields to the callback on success,
 * or the returned throwable to onCropFailure.
 */
package com.yalantis.ucrop.task

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.os.AsyncTask
import android.util.Log
import androidx.exifinterface.media.ExifInterface
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.model.CropParameters
import com.yalantis.ucrop.model.ImageState
import com.yalantis.ucrop.util.BitmapLoadUtils
import com.yalantis.ucrop.util.FileUtils
import com.yalantis.ucrop.util.ImageHeaderParser
import com.yalantis.ucrop.util.createBitmap
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.lang.ref.WeakReference
import kotlin.math.roundToInt

/**
 * Cuts the bitmap along [cropPath] and saves the result to the output path.
 */
class BitmapPathCropTask(
    context: Context,
    private var mViewBitmap: Bitmap,
    imageState: ImageState,
    private val cropPath: Path,
    cropParameters: CropParameters,
    private val mCropCallback: BitmapCropCallback?
) : AsyncTask<Void, Void, Throwable?>() {
    /**
     * Held weakly so the task does not keep the Context alive; if it has been collected, crop
     * skips writing the file.
     */
    private val mContext: WeakReference<Context>
    private val mCropRect: RectF
    private val mCurrentImageRect: RectF
    private var mCurrentScale: Float
    private val mCurrentAngle: Float
    private val mCompressFormat: Bitmap.CompressFormat
    private val mCompressQuality: Int
    private val mImageInputPath: String?
    private val mImageOutputPath: String?
    private var mCroppedImageWidth = 0
    private var mCroppedImageHeight = 0
    /**
     * Offset of the crop rect from the image rect's top-left, in bitmap pixels, set in crop and
     * reported to the callback.
     */
    private var cropOffsetX = 0
    private var cropOffsetY = 0

    init {
        mContext = WeakReference(context)
        mCropRect = imageState.cropRect
        mCurrentImageRect = imageState.currentImageRect
        mCurrentScale = imageState.currentScale
        mCurrentAngle = imageState.currentAngle
        mCompressFormat = cropParameters.compressFormat
        mCompressQuality = cropParameters.compressQuality
        mImageInputPath = cropParameters.imageInputPath
        mImageOutputPath = cropParameters.imageOutputPath
    }

    @Throws(IOException::class)
    fun crop() {
        // Rotate if required
        if (mCurrentAngle != 0f) {
            val matrix = Matrix()
            // Rotates about the bitmap centre; integer division truncates, so a width of 101
            // pivots at 50.
            matrix.setRotate(mCurrentAngle, (mViewBitmap.width / 2).toFloat(), (mViewBitmap.height / 2).toFloat())
            val origViewBitmap = mViewBitmap
            mViewBitmap = Bitmap.createBitmap(mViewBitmap, 0, 0, mViewBitmap.width, mViewBitmap.height, matrix, true)
            // createBitmap can return the same instance, so the source is recycled only when a new
            // bitmap was made.
            if (origViewBitmap != mViewBitmap) {
                origViewBitmap.recycle()
            }
        }
        // Dividing view coordinates by the scale gives bitmap pixels: crop left 300, image left
        // 100 and scale 2 give an offset of 100.
        cropOffsetX = ((mCropRect.left - mCurrentImageRect.left) / mCurrentScale).roundToInt()
        cropOffsetY = ((mCropRect.top - mCurrentImageRect.top) / mCurrentScale).roundToInt()
        mCroppedImageWidth = (mCropRect.width() / mCurrentScale).roundToInt()
        mCroppedImageHeight = (mCropRect.height() / mCurrentScale).roundToInt()

        // An empty path keeps the whole rotated bitmap, ignoring the offsets and size.
        val croppedBitmap = if (cropPath.isEmpty) {
            mViewBitmap
        } else {
            mViewBitmap.createBitmap(
                x = cropOffsetX,
                y = cropOffsetY,
                width = mCroppedImageWidth,
                height = mCroppedImageHeight,
                cropPath = cropPath
            )
        }

        run references@{
            mContext.get()?.run {
                var outputStream: OutputStream? = null
                try {
                    val file = File(mImageOutputPath!!)
                    FileUtils.createFileIfNecessary(file)
                    outputStream = contentResolver.openOutputStream(Uri.fromFile(file))
                    if (!croppedBitmap.compress(mCompressFormat, mCompressQuality, outputStream)) {
                        throw IOException("Bitmap compress failed")
                    }
                    // Reached only after a successful compress.
                    croppedBitmap.recycle()
                } catch (e: Exception) {
                    Log.e("BitmapCropTask", "saveImage failed", e)
                    // Rethrown so doInBackground returns it and the callback reports the failure.
                    throw e
                } finally {
                    BitmapLoadUtils.close(outputStream)
                }
            } ?: return@references
        }

        if (mCompressFormat == Bitmap.CompressFormat.JPEG) {
            // The EXIF copy is given the cropped width and height.
            ImageHeaderParser.copyExif(ExifInterface(mImageInputPath!!), mCroppedImageWidth, mCroppedImageHeight, mImageOutputPath)
        }
    }

    /**
     * A recycled bitmap or an empty image rect is returned as a NullPointerException without
     * cropping.
     */
    override fun doInBackground(vararg params: Void): Throwable? {
        if (mViewBitmap.isRecycled) {
            return NullPointerException("ViewBitmap is recycled")
        } else if (mCurrentImageRect.isEmpty) {
            return NullPointerException("CurrentImageRect is empty")
        }
        try {
            crop()
        } catch (e: Throwable) {
            return e
        }
        return null
    }

    override fun onPostExecute(t: Throwable?) {
        mCropCallback?.run {
            if (t == null) {
                // Reports the output file as a file Uri, with the offsets and size computed in
                // crop.
                onBitmapCropped(Uri.fromFile(File(mImageOutputPath!!)), cropOffsetX, cropOffsetY, mCroppedImageWidth, mCroppedImageHeight)
            } else {
                onCropFailure(t)
            }
        }
    }

    companion object
}
