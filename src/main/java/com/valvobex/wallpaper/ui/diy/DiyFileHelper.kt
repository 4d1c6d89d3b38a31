/*
 * Builds the on-disk paths used for DIY wallpapers and clears the temporary ones: background
 * images, temporary files, video folders, photos, a resource JSON file and crop outputs. Almost
 * every path goes through getFileDir, which prefers the first external app files directory and
 * otherwise uses internal filesDir, or through getCacheDir, which does the same with cache
 * directories. Both try to create the requested subfolder before returning it. Generated names use
 * the current time in milliseconds, so two calls in the same millisecond produce the same name.
 * Only folders are created here, never the files.
 */
package com.valvobex.wallpaper.ui.diy

import android.content.Context
import android.net.Uri
import androidx.core.content.ContextCompat
import com.valvobex.videowallpaper.filename
import com.valvobex.wallpaper.WallpaperApplication
import java.io.File

object DiyFileHelper {

    fun createDiyBgImageFile(): File {
        return File(getFileDir(DIY_IMAGE), "img_${System.currentTimeMillis()}")
    }

    fun createDiyBgTempImageFile(imgUri: String): File {
        val filename = imgUri.filename()
        return File(getFileDir(DIY_TEMP), filename)
    }

    /**
     * Returns a file URI for an entry in the image folder whose name equals imgUri.filename(), or
     * null when the folder is missing, cannot be listed, is empty or has no match; only direct
     * children are searched.
     */
    fun hasImageExists(imgUri: String): Uri? {
        val fileName = imgUri.filename()
        val imageDir = getFileDir(DIY_IMAGE)
        if (!imageDir.exists()) return null
        val files = imageDir.listFiles() ?: return null
        if (files.isEmpty()) return null
        val uri = files.firstOrNull { it.name == fileName }?.let {
            Uri.fromFile(it)
        }
        return uri
    }

    fun createDiyVideoTempFile(suffix: String = ""): File {
        // For example, suffix "bg" at time 1000 gives "bg1000.zip".
        val tempFileName = "$suffix${System.currentTimeMillis()}.zip"
        return File(getFileDir(DIY_TEMP), tempFileName)
    }

    fun getDiyVideoFolder(): File {
        return getFileDir(DIY_VIDEO)
    }

    fun createDiyVideoFolder(): File {
        val folderName = System.currentTimeMillis().toString()
        // The nested path means mkdirs in getFileDir creates both the video folder and the
        // timestamped subfolder.
        return getFileDir("$DIY_VIDEO/$folderName")
    }

    fun getDiyResourceFile(): File {
        return File(getFileDir(DIY), RESOURCE_FILE)
    }

    private const val RESOURCE_FILE = "diy_resources.json"

    private const val DIY = "diy"

    private const val DIY_IMAGE = "diy/image"

    private const val DIY_TEMP = "diy/temp"

    private const val DIY_VIDEO = "diy/video"

    private const val DIY_PHOTO = "diy/photo"

    private const val CROP = "crop"

    fun getDiyPhotoFile(): File {
        return File(getFileDir(DIY_PHOTO), "img_${System.currentTimeMillis()}.jpg")
    }

    /**
     * note:如果创建失败，调用方要判断结果
     */
    fun createFolderIfNecessary(fileDir: File?): Boolean {
        // True if the directory already exists or mkdirs succeeds; false for null, for an existing
        // plain file with that name, or when creation fails.
        return fileDir?.takeIf { it.exists() && it.isDirectory } != null || fileDir?.mkdirs() == true
    }

    fun getCacheDir(fileName: String): File {
        val context: Context = WallpaperApplication.getContext()
        val cacheDir = try {
            val dirs = ContextCompat.getExternalCacheDirs(context)
            // The first entry may be null when external storage is unavailable, which falls back
            // to internal cacheDir; unlike getFileDir, the creation result is not checked before
            // the external directory is used.
            dirs.takeIf { it.isNotEmpty() }?.get(0)?.also {
                createFolderIfNecessary(it)
            } ?: context.cacheDir
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            context.cacheDir
        }!!
        val cropCacheDir = File(cacheDir, fileName)
        createFolderIfNecessary(cropCacheDir)
        return cropCacheDir
    }

    fun getFileDir(fileName: String): File {
        val context: Context = WallpaperApplication.getContext()
        val filesDir = try {
            val dirs = ContextCompat.getExternalFilesDirs(context, null)
            dirs.takeIf { it.isNotEmpty() }?.get(0)?.also {
                createFolderIfNecessary(it)
            }?.takeIf {
                it.exists() && it.isDirectory
            } ?: context.filesDir.also {
                createFolderIfNecessary(it)
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            context.filesDir.also {
                createFolderIfNecessary(it)
            }
        }
        // The creation result is ignored, so callers get this path even when mkdirs failed.
        val photoFileDir = File(filesDir, fileName)
        createFolderIfNecessary(photoFileDir)
        return photoFileDir
    }

    fun createCropBgUri(): Uri {
        return Uri.fromFile(File(getCacheDir(CROP), "crop_${System.currentTimeMillis()}"))
    }

    /**
     * 删除裁剪临时文件
     */
    fun deleteAllCrop(): Any = try {
        getCacheDir(CROP).deleteRecursively()
    } catch (e: Exception) {
        e.printStackTrace()
    }

    /**
     * 删除临时文件
     */
    fun deleteAllTemp(): Any = try {
        getFileDir(DIY_TEMP).deleteRecursively()
    } catch (e: Exception) {
        e.printStackTrace()
    }

}
