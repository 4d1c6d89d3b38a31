package diy

import com.valvobex.util.zip
import com.valvobex.wallpaper.ui.diy.DiyFileHelper
import java.io.File

/**
 * The DIY upload's working files, under DiyFileHelper's folders: diy/upload/<type> holds the copy
 * of a saved DIY's folder that is sent, diy/upload/<type>.zip that copy packed for the request.
 */
object DiyResource {
    private const val DIY_UPLOAD = "diy/upload"

    /** An empty folder for the upload of DIY [type] (2 video, 3 parallax, 4 gravity). */
    fun getUploadFolder(type: Int): File {
        val folder = File(DiyFileHelper.getFileDir(DIY_UPLOAD), type.toString())
        folder.deleteRecursively()
        DiyFileHelper.createFolderIfNecessary(folder)
        return folder
    }

    /**
     * The files of [folder] packed into one zip beside it, the form the upload request sends a
     * folder in.
     */
    fun zipUploadFolder(folder: File): File {
        val zipFile = File(folder.parentFile, "${folder.name}.zip")
        if (!zip(folder.absolutePath, zipFile.absolutePath)) {
            throw IllegalStateException("zip ${folder.absolutePath} failed")
        }
        return zipFile
    }

    /** Drops everything prepared for uploads. */
    fun clearUploadFolder() {
        DiyFileHelper.getFileDir(DIY_UPLOAD).deleteRecursively()
    }
}
