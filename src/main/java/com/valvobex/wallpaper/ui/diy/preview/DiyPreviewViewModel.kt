/*
 * Saves the wallpaper held in curWallpaper by copying or moving its media into a DIY folder for
 * its type, then inserting the rewritten record through DiyResources. saveWallpaperToCache picks
 * one of four pre-save routines by runtime type. Each routine clones the wallpaper, runs on the IO
 * dispatcher and returns the unchanged source if anything throws. loadingState goes true for the
 * length of a save and false afterwards. isProcessSave drops any call made while a save is
 * running, and the clone with its rewritten urls replaces curWallpaper once the insert returns.
 */
package com.valvobex.wallpaper.ui.diy.preview

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Build
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.diy.resource.DiyFolders
import app.diy.resource.DiyResources
import app.diy.resource.SyncDiyResources
import app.wallpaper.AppScope
import app.wallpaper.LoggingExceptionHandler
import files.localPathOf
import com.valvobex.wallpaper.WallpaperApplication
import com.valvobex.wallpaper.data.model.diy.DiyGravityWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyParallaxWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyVideoWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.data.model.diy.emptyDiyWallpaper
import com.valvobex.wallpaper.ui.diy.DiyType
import imaging.BitmapUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import extensions.logException
import storage.copyUriToFile
import storage.download
import storage.toUrl

class DiyPreviewViewModel : ViewModel() {

    /**
     * Set by the screen before saving; while it is null, a save reports false at once.
     */
    var curWallpaper: DiyWallpaper? = null

    /**
     * Never null: falls back to emptyDiyWallpaper() when nothing is set.
     */
    val currentWallpaper: DiyWallpaper
        get() = curWallpaper ?: emptyDiyWallpaper()

    private val _loadingState = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = _loadingState

    /**
     * Busy flag for saveWallpaperToCache; it is reset after each completed save and in onCleared.
     */
    private var isProcessSave = false

    /**
     * Runs in viewModelScope under LoggingExceptionHandler. finish gets false for a null or empty
     * wallpaper, otherwise whether the insert reported any rows. A call dropped as busy never
     * invokes finish.
     */
    fun saveWallpaperToCache(finish: (Boolean) -> Unit) = viewModelScope.launch(LoggingExceptionHandler) {
        if (null == curWallpaper) {
            finish(false)
            return@launch
        }
        // Reads the mutable property once, so the rest of the save works on a single value.
        val wallpaper = curWallpaper ?: return@launch

        if (wallpaper.isEmpty()) {
            finish(false)
            return@launch
        }

        // Checked after the null and empty tests, so those cases still report false while another
        // save runs.
        if (isProcessSave) return@launch

        showOrHideLoading(true)
        isProcessSave = true

        // Video, parallax and gravity are tested first; every other subtype takes the static path.
        // A pre-save that fails returns the source, so the source is what gets inserted.
        var processWallpaper = when (wallpaper) {
            is DiyVideoWallpaper -> preSaveVideoDiyWallpaper(wallpaper)
            is DiyParallaxWallpaper -> preSaveParallaxDiyWallpaper(wallpaper)
            is DiyGravityWallpaper -> preSaveGravityDiyWallpaper(wallpaper)
            else -> preSaveStaticDiyWallpaper(wallpaper)
        }

        val count = DiyResources.insert(1, processWallpaper)

        val isSuccess = (count > 0)
        if (isSuccess) {
            // AppScope is used so the sync is not cancelled when this view model is cleared.
            AppScope.launch {
                SyncDiyResources()
            }
        }

        // Replaced even when the insert counted zero rows.
        curWallpaper = processWallpaper

        showOrHideLoading(false)
        isProcessSave = false

        finish(isSuccess)
    }

    /**
     * Gravity files are laid out as preview.<ext> (only if a thumbnail exists), background.<ext>
     * and elements/gravity_<index>.<ext>. Each suffix comes from download() on the source path.
     * File.copyTo without overwrite throws if a target already exists; the catch then returns the
     * source unchanged.
     */
    private suspend fun preSaveGravityDiyWallpaper(sourceWallpaper: DiyGravityWallpaper): DiyWallpaper = withContext(Dispatchers.IO) {
        try {
            val newDiyWallpaper = sourceWallpaper.clone()

            val newFolder = DiyFolders.getFolder(DiyType.DIY_GRAVITY)

            if (newDiyWallpaper.thumbUrl.isNotEmpty()) {
                val previewPath = localPathOf(newDiyWallpaper.thumbUrl)
                val previewFile = File(previewPath)

                val destFile = File(newFolder, "preview.${previewPath.download()}")

                previewFile.copyTo(destFile)

                newDiyWallpaper.thumbUrl = destFile.toUrl()
            }

            val bgPath = localPathOf(newDiyWallpaper.imgUrl)
            val bgFile = File(bgPath)

            val bgDestFile = File(newFolder, "background.${bgPath.download()}")
            bgFile.copyTo(bgDestFile)

            newDiyWallpaper.imgUrl = bgDestFile.toUrl()

            val elementsFolder = File(newFolder, "elements")

            // mkdirs also creates missing parents; it is skipped when the directory already
            // exists.
            if (!elementsFolder.exists() || !elementsFolder.isDirectory) {
                elementsFolder.mkdirs()
            }

            newDiyWallpaper.elements.forEachIndexed { index, item ->
                val elementPath = localPathOf(item.url)
                // An element whose local path is empty keeps its original url.
                if (elementPath.isNotEmpty()) {
                    val elementFile = File(elementPath)

                    // Index is zero-based here: the first element becomes gravity_0.
                    val elementDestFile = File(elementsFolder, "gravity_${index}.${elementPath.download()}")
                    elementFile.copyTo(elementDestFile)

                    item.url = elementDestFile.toUrl()
                }
            }

            newDiyWallpaper.folderPath = newFolder.absolutePath

            return@withContext newDiyWallpaper
        } catch (e: Exception) {
            e.printStackTrace()
            e.logException()
            sourceWallpaper
        }
    }

    /**
     * Parallax copies the optional imgUrl as preview.<ext> and each layer into layers/. A null
     * imgUrl skips the preview copy.
     */
    private suspend fun preSaveParallaxDiyWallpaper(sourceWallpaper: DiyParallaxWallpaper): DiyWallpaper = withContext(Dispatchers.IO) {
        try {
            val newDiyWallpaper = sourceWallpaper.clone()

            val newFolder = DiyFolders.getFolder(DiyType.DIY_PARALLAX)

            newDiyWallpaper.imgUrl?.let { url ->
                val previewPath = localPathOf(url)
                val previewFile = File(previewPath)

                val destFile = File(newFolder, "preview.${previewPath.download()}")
                previewFile.copyTo(destFile)

                newDiyWallpaper.imgUrl = destFile.toUrl()
            }

            val elementsFolder = File(newFolder, "layers")

            if (!elementsFolder.exists() || !elementsFolder.isDirectory) {
                elementsFolder.mkdirs()
            }

            newDiyWallpaper.layers.forEachIndexed { index, item ->
                val elementPath = localPathOf(item.url)
                if (elementPath.isNotEmpty()) {
                    val elementFile = File(elementPath)

                    // One-based numbering: index 0 becomes layer_1.
                    val elementDestFile = File(elementsFolder, "layer_${index + 1}.${elementPath.download()}")
                    elementFile.copyTo(elementDestFile)

                    item.url = elementDestFile.toUrl()
                }
            }

            newDiyWallpaper.folderPath = newFolder.absolutePath

            return@withContext newDiyWallpaper
        } catch (e: Exception) {
            e.logException()
            sourceWallpaper
        }
    }

    /**
     * Static images are moved rather than copied, into diy/photo under a millisecond-stamped .jpg
     * name.
     */
    private suspend fun preSaveStaticDiyWallpaper(sourceWallpaper: DiyWallpaper): DiyWallpaper = withContext(Dispatchers.IO) {
        try {
            val newDiyWallpaper = sourceWallpaper.clone()

            val originalFilePath = localPathOf(newDiyWallpaper.imgUrl)

            val oriFile = File(originalFilePath)

            val folder = DiyFolders.getFolderByPath("diy/photo")
            val destFile = File(folder, "img_${System.currentTimeMillis()}.jpg")

            // renameTo returns false instead of throwing; in that case imgUrl keeps the old
            // location.
            val isSuccess = oriFile.renameTo(destFile)

            if (isSuccess) {
                newDiyWallpaper.imgUrl = destFile.toUri().toString()
            }

            // Stamped whether or not the move succeeded.
            newDiyWallpaper.diyTime = System.currentTimeMillis()

            return@withContext newDiyWallpaper
        } catch (e: Exception) {
            e.logException()
            return@withContext sourceWallpaper
        }
    }

    /**
     * Video takes a thumbnail frame from the content uri and copies the video as video.mp4 into
     * the video folder.
     */
    private suspend fun preSaveVideoDiyWallpaper(sourceVideo: DiyVideoWallpaper): DiyWallpaper = withContext(Dispatchers.IO) {
        try {
            val newDiyVideo = sourceVideo.clone()

            val originalFilePath = localPathOf(newDiyVideo.videoUrl)

            val contentUri = newDiyVideo.contentUri

            val uri = contentUri?.let {
                contentUri.toUri()
            }

            var frameBitmap: Bitmap? = null

            val context = WallpaperApplication.get()

            if (null != uri) {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(context, uri)
                    frameBitmap = retriever.getFrameAtTime()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Released in finally, so the retriever is freed even when setDataSource or
                    // the frame read throws. Such a failure only leaves the wallpaper without a
                    // thumbnail.
                    retriever.release()
                }
            }

            val newFolder = DiyFolders.getFolder(DiyType.DIY_VIDEO)

            if (null != frameBitmap) {
                val thumbFile = File(newFolder, "preview.jpg")
                // Saved at quality 100; imgUrl changes only if saveBitmap reports success.
                if (BitmapUtils.saveBitmap(frameBitmap, thumbFile, 100)) {
                    newDiyVideo.imgUrl = thumbFile.toUrl()
                }
            }

            val oriFile = File(originalFilePath)

            // Fixed name, whatever the source container is.
            val destFile = File(newFolder, "video.mp4")

            try {
                // Newer Android versions read the video through its content uri
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    if (uri != null) {
                        // With no content uri on these versions, the video is copied from its path.
                        copyUriToFile(WallpaperApplication.get(), uri, destFile)
                    } else {
                        oriFile.copyTo(destFile)
                    }
                } else {
                    oriFile.copyTo(destFile)
                }
            } catch (e: Exception) {
                e.logException()
                // The rethrow reaches the outer catch, which logs again and returns sourceVideo.
                // Any thumbnail already written stays on disk.
                throw e
            }

            newDiyVideo.videoUrl = destFile.toUrl()

            newDiyVideo.folderPath = newFolder.absolutePath

            return@withContext newDiyVideo
        } catch (e: Exception) {
            e.logException()
            sourceVideo
        }
    }

    /**
     * Uses LiveData.setValue, which must run on the main thread. Calls from the save coroutine
     * satisfy this because viewModelScope dispatches on the main dispatcher.
     */
    private fun showOrHideLoading(show: Boolean = false) {
        _loadingState.value = show
    }

    override fun onCleared() {
        super.onCleared()

        // viewModelScope is cancelled when the model is cleared, so a save in progress never
        // reaches its own reset of the flag.
        isProcessSave = false
    }

    companion object {

        private const val TAG = "DiyPreviewViewModel"
    }
}
