/*
 * Keeps the DIY wallpaper list both in memory and in a JSON manifest. The list is loaded on the
 * first query and rewritten on each successful insert. insert reads the current list through
 * queryAll, places the new item, writes the manifest on the IO dispatcher, and only then replaces
 * the in-memory cache. Inserts are serialized by a mutex, and an insert arriving while another
 * holds it returns -1 at once instead of waiting.
 */
package app.diy.resource

import com.google.gson.GsonBuilder
import com.valvobex.wallpaper.data.model.DiyWallpaperJsonDeserializer
import com.valvobex.wallpaper.data.model.DiyWallpaperJsonSerializer
import com.valvobex.wallpaper.data.model.diy.DiyConfig
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.data.model.diy.appendDiyWallpaperData
import com.valvobex.wallpaper.data.model.diy.generateDiyConfig
import com.valvobex.wallpaper.ui.diy.DiyFileHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.io.File

internal class DiyResourceImpl {

    /**
     * Gson is built on first use, with a serializer and a deserializer registered for DiyWallpaper
     * to handle its JSON form in both directions.
     */
    private val gson =
        lazy {
            GsonBuilder()
                .registerTypeAdapter(DiyWallpaper::class.java, DiyWallpaperJsonSerializer())
                .registerTypeAdapter(DiyWallpaper::class.java, DiyWallpaperJsonDeserializer())
                .create()
        }

    private val lock = Any()
    private val mutex = Mutex()
    /**
     * An empty cache means not yet loaded, so queryAll reads the disk whenever this is empty.
     */
    private val wallpapers = mutableListOf<DiyWallpaper>()

    suspend fun insert(index: Int, wallpaper: DiyWallpaper): Int {
        if (mutex.isLocked) return -1
        mutex.withLock(lock) {
            val newItems = queryAll().toMutableList()
            // Removing equal items first means that inserting an existing wallpaper again moves it
            // instead of duplicating it.
            newItems.removeAll { it == wallpaper }
            wallpaper.appendDiyWallpaperData()
            // -1 appends and 1 puts the item at the front. Any other index inside the reduced list
            // inserts there, and anything else fails. With three items left, 2 inserts at position
            // 2 and 3 returns -1. On an empty list only -1 and 1 succeed.
            val res = when (index) {
                -1 -> newItems.add(wallpaper)
                1 -> {
                    newItems.add(0, wallpaper)
                    true
                }
                in 0..newItems.lastIndex -> {
                    newItems.add(index, wallpaper)
                    true
                }
                else -> false
            }
            if (!res) {
                return -1
            }
            // The cache is replaced only after the write succeeds; a failed write returns -1.
            val written = withContext(Dispatchers.IO) {
                try {
                    val diyDir = DiyFileHelper.getDiyResourceFile().parentFile
                    val diyManifestFile = File(diyDir, "diy_resources.json")
                    val json = gson.value.toJson(newItems.generateDiyConfig())
                    diyManifestFile.writeText(json)
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
            if (!written) {
                return -1
            }
            wallpapers.clear()
            wallpapers.addAll(newItems)
            return 1
        }
    }

    suspend fun queryAll(): List<DiyWallpaper> {
        // A copy is returned, so callers cannot change the cache.
        if (wallpapers.isNotEmpty()) {
            return ArrayList(wallpapers)
        }
        val list = withContext(Dispatchers.IO) {
            loadWallpapers()
        }
        // An empty result is not cached, so the file is read again on the next call.
        if (list.isNotEmpty()) {
            wallpapers.clear()
            wallpapers.addAll(list)
        }
        return ArrayList(wallpapers)
    }

    /**
     * The saved list (diy/diy_resources.json, a DiyConfig): empty when the file is missing or empty.
     * An unreadable file throws, so insert fails rather than overwrite the saved list.
     */
    private fun loadWallpapers(): List<DiyWallpaper> {
        return try {
            val diyManifestFile = DiyFileHelper.getDiyResourceFile()
            if (!diyManifestFile.exists()) return emptyList()
            val json = diyManifestFile.readText()
            if (json.isEmpty()) return emptyList()
            gson.value.fromJson(json, DiyConfig::class.java)?.resources.orEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
            throw e
        }
    }

}
