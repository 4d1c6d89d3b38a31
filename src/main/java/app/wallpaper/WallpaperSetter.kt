/*
 * Applies an image file as the device wallpaper, either through WallpaperManager streams or by
 * handing a URI to an app the user picks in a chooser. cropForTargetScreen can first center-crop
 * the image to the screen's aspect ratio, using size and EXIF rotation, and saves the result under
 * filesDir for the setters. The suspend methods move their work to Default or IO. Each public
 * method catches exceptions inside its try and returns false or the untouched input file.
 */
package app.wallpaper

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.util.Size
import androidx.annotation.RequiresApi
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import app.util.ImageTypeUtils
import app.util.ScreenUtils
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.abs

object WallpaperSetter {
    fun setAsWallpaperViaIntent(context: Context, wallpaperUri: Uri, requestCode: Int): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_ATTACH_DATA).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                setDataAndType(wallpaperUri, "image/*")
                putExtra("mimeType", "image/*")
                // Lets the chosen app read the content URI, which it could not open otherwise.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // An Activity gets a result under requestCode; any other context needs
            // FLAG_ACTIVITY_NEW_TASK to start an activity, and requestCode is then unused.
            if (context is Activity) {
                context.startActivityForResult(
                    Intent.createChooser(intent, "Set as:"),
                    requestCode
                )
                true
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(
                    Intent.createChooser(intent, "Set as:").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
                true
            }
        } catch (e: Exception) {
            // Any exception while building or starting the chooser gives false.
            false
        }
    }

    suspend fun cropForTargetScreen(context: Context, targetFile: File): File = withContext(Dispatchers.Default) {
        try {
            val filePath = targetFile.absolutePath
            val imageSize = getImageSize(filePath)
            val imageRatio = imageSize.width.toFloat() / imageSize.height
            val screenRatio = ScreenUtils.getScreenRatio(context)

            // Ratios within 10% skip cropping; for example, a 1080x1920 image (0.5625) on a 0.5
            // screen gives 1 - 0.5/0.5625 ≈ 0.11, so it is cropped.
            if (abs(1 - (screenRatio / imageRatio)) < 0.1) {
                return@withContext targetFile
            }

            var cropWidth: Int
            var cropHeight: Int

            // A wider image keeps its full height; in that example the width becomes 0.5 × 1920 =
            // 960, offsetX below is (1080 - 960) / 2 = 60 and offsetY is 0. A taller image keeps
            // its width instead.
            if (imageRatio > screenRatio) {
                cropHeight = imageSize.height
                cropWidth = (screenRatio * cropHeight).toInt()
            } else {
                cropWidth = imageSize.width
                cropHeight = (cropWidth / screenRatio).toInt()
            }

            val offsetX = (imageSize.width - cropWidth) / 2
            val offsetY = (imageSize.height - cropHeight) / 2

            // decodeFile ignores the EXIF orientation that getImageSize applied, so the pixels are
            // turned to match it before the crop.
            val bitmap = BitmapFactory.decodeFile(filePath).let {
                val rotation = Matrix().apply { postRotate(ExifInterface(filePath).rotationDegrees.toFloat()) }
                Bitmap.createBitmap(it, 0, 0, it.width, it.height, rotation, true)
            }
            // Both bitmaps go into Glide's pool after saving so their memory can be reused.
            val bitmapPool = Glide.get(context).bitmapPool
            val croppedBitmap = Bitmap.createBitmap(bitmap, offsetX, offsetY, cropWidth, cropHeight)
            // Writes a separate file in filesDir; targetFile itself is left as it was.
            val croppedFile = context.saveBitmapToFile(targetFile, croppedBitmap)

            if (!bitmap.isRecycled) bitmapPool.put(bitmap)
            if (!croppedBitmap.isRecycled) bitmapPool.put(croppedBitmap)

            croppedFile
        } catch (e: Exception) {
            // Any failure, including a file that does not decode, returns the original file
            // uncropped.
            e.printStackTrace()
            targetFile
        }
    }

    suspend fun setWallpaperByWallpaperManager(context: Context, wallpaperFile: File): Boolean = withContext(Dispatchers.IO) {
        // getInstance sits outside the try, so only opening and setting the stream turn into
        // false, for example for a missing file.
        val wallpaperManager = WallpaperManager.getInstance(context.applicationContext)
        try {
            FileInputStream(wallpaperFile).use {
                wallpaperManager.setStream(it)
            }
            true
        } catch (e: Exception) {
            false
        }
    }

    @RequiresApi(Build.VERSION_CODES.N)
    suspend fun setWallpaperForFlag(context: Context, wallpaperFile: File, which: Int): Boolean =
        withContext(Dispatchers.IO) {
            try {
                val wallpaperManager = WallpaperManager.getInstance(context.applicationContext)
                FileInputStream(wallpaperFile).use {
                    // A null crop hint uses the whole image, true allows backup, and which selects
                    // FLAG_SYSTEM, FLAG_LOCK or both.
                    wallpaperManager.setStream(it, null, true, which)
                }
                true
            } catch (e: Exception) {
                false
            }
        }

    fun setWallpaperFromFile(context: Context, wallpaperFile: File): Boolean {
        return try {
            // From API 24, handing a file URI to another app throws FileUriExposedException, so a
            // FileProvider content URI is used; a file outside the provider's paths throws here
            // and gives false.
            val wallpaperUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                FileProvider.getUriForFile(
                    context.applicationContext,
                    "com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.provider",
                    wallpaperFile
                )
            } else {
                Uri.fromFile(wallpaperFile)
            }
            // An Activity caller receives the fixed request code 123 in onActivityResult.
            setAsWallpaperViaIntent(context, wallpaperUri, 123)
        } catch (e: Exception) {
            false
        }
    }

    private fun getImageSize(imagePath: String): Size {
        // inJustDecodeBounds fills only outWidth and outHeight, without allocating pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imagePath, options)
        val width = options.outWidth
        val height = options.outHeight

        var orientation = ExifInterface.ORIENTATION_NORMAL
        try {
            val exif = ExifInterface(imagePath)
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // A 90 or 270 degree tag swaps the sides; for example, a photo stored as 4000x3000 and
        // tagged 90 reports 3000x4000.
        return if (orientation == ExifInterface.ORIENTATION_ROTATE_90 || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            Size(height, width)
        } else {
            Size(width, height)
        }
    }

    private fun Context.saveBitmapToFile(targetFile: File, bitmap: Bitmap): File {
        val extension = ImageTypeUtils.getImageType(targetFile)
        // The extension is appended unless the prefix already ends with it, so jpg gives
        // def_wallpaper.jpg; the fixed name means each crop overwrites the previous one.
        val fileName = PREFIX + if (!PREFIX.endsWith(extension)) ".$extension" else ""
        // Only png maps to PNG; every other type is saved as JPEG at quality 100.
        val compressFormat = if (extension.equals("png", ignoreCase = true)) {
            Bitmap.CompressFormat.PNG
        } else {
            Bitmap.CompressFormat.JPEG
        }
        val file = File(filesDir, fileName)
        FileOutputStream(file).use { fos ->
            bitmap.compress(compressFormat, 100, fos)
        }
        return file
    }

    private const val PREFIX = "def_wallpaper"
}
