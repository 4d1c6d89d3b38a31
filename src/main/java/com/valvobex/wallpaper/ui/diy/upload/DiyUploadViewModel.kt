/*
 * Uploads a user-made wallpaper through WallpapersRepository, picking one of four paths by the
 * wallpaper's runtime type. The UI sets inputTitle, inputDesigner and diyWallpaper, then calls
 * uploadDiyWallpaper. That call sets a busy flag and uploadLoading around one private helper and
 * passes the helper's Boolean result to its callback. The gravity, parallax and video helpers run
 * on IO threads: each copies the wallpaper's folder into a DiyResource upload folder, zips it and
 * uploads it as type 4, 3 or 2. The static helper sends a single local image file as type 1, and
 * every helper turns a thrown exception into a logged false.
 */
package com.valvobex.wallpaper.ui.diy.upload

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import diy.DiyResource
import app.util.ActivityStarter
import app.wallpaper.LoggingExceptionHandler
import extensions.logException
import files.localPathOf
import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyParallaxWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyVideoWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.data.source.WallpapersRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class DiyUploadViewModel(private val wallpapersRepository: WallpapersRepository) : ViewModel() {

    companion object {
        private const val TAG = "DiyUploadVIewModel"
    }

    /**
     * Each helper reads this only when it reaches its upload call, so the value at that moment is
     * the one sent.
     */
    var inputTitle = ""

    var inputDesigner = ""

    /**
     * Must be set before uploadDiyWallpaper is called; if it is null, the callback receives false
     * at once.
     */
    var diyWallpaper: DiyWallpaper? = null

    /**
     * True from just before a helper starts until it returns; it is set inside viewModelScope, so
     * on the main thread.
     */
    private val _uploadLoading = MutableLiveData<Boolean>()
    val uploadLoading: LiveData<Boolean> = _uploadLoading

    /**
     * Blocks overlapping uploads; it is read and written only inside viewModelScope coroutines and
     * in onCleared.
     */
    private var isUploading: Boolean = false

    /**
     * If folderPath is empty, this returns false before any file is written or copied.
     */
    private suspend fun uploadGravityWallpaper(wallpaper: DiyGravityWallpaper): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val sourceFolderPath = wallpaper.folderPath.takeIf { it.isNotEmpty() }
                    ?: return@withContext false
                // config.json is written into the source folder before the copy, so both the
                // copied folder and the zip include it.
                val configJson = wallpaper.toGravityJsonString()
                val configJsonFile = File(sourceFolderPath, "config.json")
                configJsonFile.writeText(configJson)

                // Upload type 4: gravity wallpaper
                val targetFolder = DiyResource.getUploadFolder(4)
                val targetFolderPath = targetFolder.absolutePath
                // If the copy fails, this returns false and config.json stays in the source
                // folder.
                if (!ActivityStarter.copyFolder(
                        srcFolderPath = sourceFolderPath,
                        targetFolderPath = targetFolderPath
                    )
                ) {
                    return@withContext false
                }

                val uploadTitle = inputTitle
                val uploadDesigner = inputDesigner

                val uploadResult = wallpapersRepository.upload(
                    folder = DiyResource.zipUploadFolder(targetFolder),
                    imageType = 4,
                    title = uploadTitle,
                    designer = uploadDesigner
                )

                // config.json and the upload folder are removed only when the upload succeeds;
                // after a false result both stay in place.
                uploadResult.takeIf { it }?.let {
                    configJsonFile.delete()
                    DiyResource.clearUploadFolder()
                }

                uploadResult
            } catch (e: Exception) {
                logException(e)
                false
            }
        }
    }

    /**
     * Follows the same steps as the gravity path, using toParallaxJsonString and upload type 3.
     */
    private suspend fun uploadParallaxWallpaper(wallpaper: DiyParallaxWallpaper): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val sourceFolderPath = wallpaper.folderPath.takeIf { it.isNotEmpty() }
                    ?: return@withContext false
                val configJson = wallpaper.toParallaxJsonString()
                val configJsonFile = File(sourceFolderPath, "config.json")
                configJsonFile.writeText(configJson)

                // Upload type 3: parallax wallpaper
                val targetFolder = DiyResource.getUploadFolder(3)
                val targetFolderPath = targetFolder.absolutePath
                if (!ActivityStarter.copyFolder(
                        srcFolderPath = sourceFolderPath,
                        targetFolderPath = targetFolderPath
                    )
                ) {
                    return@withContext false
                }

                val uploadTitle = inputTitle
                val uploadDesigner = inputDesigner

                val uploadResult = wallpapersRepository.upload(
                    folder = DiyResource.zipUploadFolder(targetFolder),
                    imageType = 3,
                    title = uploadTitle,
                    designer = uploadDesigner
                )

                uploadResult.takeIf { it }?.let {
                    configJsonFile.delete()
                    DiyResource.clearUploadFolder()
                }

                uploadResult
            } catch (e: Exception) {
                logException(e)
                false
            }
        }
    }

    /**
     * With no withContext here, the File is built on the caller's dispatcher, which is the main
     * thread when called from uploadDiyWallpaper. The image file is uploaded directly, with no
     * copy or zip.
     */
    private suspend fun uploadStaticWallpaper(wallpaper: DiyWallpaper): Boolean {
        return try {
            val file = File(localPathOf(wallpaper.imgUrl))
            val uploadTitle = inputTitle
            val uploadDesigner = inputDesigner

            // Upload type 1: static wallpaper
            wallpapersRepository.upload(
                folder = file,
                imageType = 1,
                title = uploadTitle,
                designer = uploadDesigner
            )
        } catch (e: Exception) {
            logException(e)
            false
        }
    }

    /**
     * Works like the other folder paths but writes no config.json, so a successful upload only
     * clears the upload folder.
     */
    private suspend fun uploadVideoWallpaper(wallpaper: DiyVideoWallpaper): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // Here folderPath can be null, and null is the failure case; the gravity and
                // parallax paths fail on an empty string instead.
                val sourceFolderPath = wallpaper.folderPath ?: return@withContext false
                // Upload type 2: video wallpaper
                val targetFolder = DiyResource.getUploadFolder(2)
                val targetFolderPath = targetFolder.absolutePath

                if (!ActivityStarter.copyFolder(
                        srcFolderPath = sourceFolderPath,
                        targetFolderPath = targetFolderPath
                    )
                ) {
                    return@withContext false
                }

                val uploadTitle = inputTitle
                val uploadDesigner = inputDesigner

                val uploadResult = wallpapersRepository.upload(
                    folder = DiyResource.zipUploadFolder(targetFolder),
                    imageType = 2,
                    title = uploadTitle,
                    designer = uploadDesigner
                )

                uploadResult.takeIf { it }?.let {
                    DiyResource.clearUploadFolder()
                }

                uploadResult
            } catch (e: Exception) {
                logException(e)
                false
            }
        }
    }

    /**
     * If viewModelScope is cancelled during an upload, the resets after the helper call never run,
     * so the flag is cleared here.
     */
    override fun onCleared() {
        super.onCleared()
        isUploading = false
    }

    /**
     * Returns the launched Job so the caller can cancel or join it. The callback runs on the main
     * thread after uploadLoading goes back to false.
     */
    fun uploadDiyWallpaper(complete: (Boolean) -> Unit): Job {
        return viewModelScope.launch(LoggingExceptionHandler) {
            if (diyWallpaper == null) {
                complete(false)
                return@launch
            }

            val wallpaper = diyWallpaper ?: return@launch
            // A call made while another upload is running returns here without calling complete,
            // so its callback never fires.
            if (isUploading) {
                return@launch
            }

            // Nothing suspends between the check above and this assignment, so two calls on the
            // main thread cannot both get past the check.
            isUploading = true
            _uploadLoading.value = true
            // The three subtypes are tested first; any other DiyWallpaper falls through to the
            // static upload and goes out as type 1.
            val result = when (wallpaper) {
                is DiyVideoWallpaper -> uploadVideoWallpaper(wallpaper)
                is DiyParallaxWallpaper -> uploadParallaxWallpaper(wallpaper)
                is DiyGravityWallpaper -> uploadGravityWallpaper(wallpaper)
                else -> uploadStaticWallpaper(wallpaper)
            }
            _uploadLoading.value = false
            isUploading = false
            complete(result)
        }
    }
}
