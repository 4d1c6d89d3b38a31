package app.diy.resource

import com.google.gson.GsonBuilder
import com.valvobex.wallpaper.data.model.DiyWallpaperJsonDeserializer
import com.valvobex.wallpaper.data.model.diy.DiyConfig
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.ui.diy.DiyFileHelper
import com.valvobex.wallpaper.ui.diy.DiyType
import java.io.File

/**
 * The app's file folders by name ("diy" holds diy_resources.json).
 */
object FileCache {
    fun getDir(name: String): File = DiyFileHelper.getFileDir(name)
}

/**
 * Where saved DIY wallpapers keep their files: one new folder per saved video, parallax or gravity
 * wallpaper, static pictures together in diy/photo.
 */
object DiyFolders {
    private val TYPE_FOLDERS = listOf("diy/video", "diy/parallax", "diy/gravity")

    /** A new folder for a wallpaper of DiyType [diyType] (2 video, 3 parallax, 4 gravity). */
    fun getFolder(diyType: Int): File {
        val parent = when (diyType) {
            DiyType.DIY_VIDEO -> "diy/video"
            DiyType.DIY_PARALLAX -> "diy/parallax"
            else -> "diy/gravity"
        }
        return DiyFileHelper.getFileDir("$parent/${System.currentTimeMillis()}")
    }

    fun getFolderByPath(path: String): File = DiyFileHelper.getFileDir(path)

    /** Every per-wallpaper folder on disk. */
    internal fun allFolders(): List<File> =
        TYPE_FOLDERS.flatMap { DiyFileHelper.getFileDir(it).listFiles()?.filter { f -> f.isDirectory } ?: emptyList() }
}

/**
 * Reads diy_resources.json: the saved wallpapers, newest first, each as its own subtype.
 */
internal fun loadWallpapers(): List<DiyWallpaper> {
    val file = File(FileCache.getDir("diy"), "diy_resources.json")
    if (!file.exists()) return emptyList()
    val text = file.readText()
    if (text.isEmpty()) return emptyList()
    val gson = GsonBuilder()
        .registerTypeAdapter(DiyWallpaper::class.java, DiyWallpaperJsonDeserializer())
        .create()
    return gson.fromJson(text, DiyConfig::class.java)?.resources ?: emptyList()
}

/**
 * Brings the folders on disk in line with the saved list: a wallpaper folder that no saved
 * wallpaper names any more is deleted.
 */
@Suppress("FunctionName")
suspend fun SyncDiyResources() {
    val used = DiyResources.queryAll().map { it.folderPath }.filter { it.isNotEmpty() }.toSet()
    if (used.isEmpty()) return
    for (folder in DiyFolders.allFolders()) {
        if (folder.absolutePath !in used) folder.deleteRecursively()
    }
}
