/*
 * Keeps the DIY wallpaper list in a JSON file and mirrors it in an in-memory cache. queryAll reads
 * the file through Gson only while the cache is empty, and it always hands out a copy. insert and
 * delete take a copy from queryAll and edit it. They write the whole list back through
 * saveDiyWallpaperListToCache, then replace the cache with syncCacheList. If the last read threw,
 * loadFailed is set, and the writers return INVALID without writing.
 */
package com.valvobex.wallpaper.ui.diy.resource

import com.google.gson.Gson
import com.valvobex.wallpaper.data.model.diy.DiyConfig
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.data.model.diy.generateDiyConfig
import com.valvobex.wallpaper.ui.diy.DiyFileHelper
import kotlin.jvm.Transient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class DiyResourceImpl : IDiyResource {
    private val gson by lazy { Gson() }
    /**
     * Used only as the owner token passed to mutex.withLock.
     */
    @Transient
    private val luckObj = Any()
    private val mutex = Mutex()
    private val cacheResourceList = mutableListOf<DiyWallpaper>()
    /**
     * Set by queryAll when reading or parsing throws; insert and delete check it right after their
     * own queryAll call.
     */
    private var loadFailed = false

    override suspend fun queryAll(): List<DiyWallpaper> {
        // A non-empty cache skips the file read, and callers get a copy so their edits don't touch
        // the cache. An empty, missing or unreadable file leaves the cache empty, so the next call
        // reads the file again.
        return if (cacheResourceList.isNotEmpty()) cacheResourceList.toMutableList()
        else {
            loadFailed = false
            val list = withContext(Dispatchers.IO) {
                try {
                    val file = DiyFileHelper.diyResourceFile
                    if (!file.exists()) return@withContext emptyList<DiyWallpaper>()
                    val fileText = file.readText()
                    if (fileText.isEmpty()) emptyList<DiyWallpaper>()
                    else
                        gson.fromJson(fileText, DiyConfig::class.java)
                            ?.resources
                            ?.takeIf { it.isNotEmpty() } ?: emptyList()
                } catch (e: Exception) {
                    loadFailed = true
                    e.printStackTrace()
                    emptyList()
                }

            }
            if (list.isNotEmpty()) {
                cacheResourceList.clear()
                cacheResourceList.addAll(list)
            }
            cacheResourceList.toMutableList()
        }
    }

    override suspend fun insert(insertIndex: Int, diyWallpaper: DiyWallpaper): Int {
        // A write already in progress makes this return INVALID at once rather than wait for the
        // lock.
        if (mutex.isLocked) return INVALID
        return mutex.withLock(luckObj) {
            val list = queryAll().toMutableList()
            if (loadFailed) return INVALID
            // Removing equal entries first moves an existing item instead of duplicating it. The
            // index is then checked against the shortened list, so inserting B at 2 into [A, B, C]
            // leaves [A, C] and returns INVALID.
            list.removeAll { it == diyWallpaper }
            when (insertIndex) {
                INDEX_HEAD -> list.add(0, diyWallpaper)
                INDEX_LAST -> list.add(diyWallpaper)
                else -> {
                    if (insertIndex in list.indices) list.add(insertIndex, diyWallpaper)
                    else return INVALID
                }
            }
            // The cache is replaced only after the write succeeds, so a failed save leaves the
            // cache unchanged.
            if (!saveDiyWallpaperListToCache(list)) return INVALID
            syncCacheList(list)
            SUCCESS
        }
    }

    override suspend fun delete(diyWallpaper: DiyWallpaper): Int {
        if (mutex.isLocked) return INVALID
        return mutex.withLock(luckObj) {
            val list = queryAll().toMutableList()
            if (loadFailed) return INVALID
            list.removeAll { it == diyWallpaper }
            // Deleting an item that isn't present still rewrites the file and returns SUCCESS.
            if (!saveDiyWallpaperListToCache(list)) return INVALID
            syncCacheList(list)
            SUCCESS
        }
    }

    /** False when the list could not be written. */
    private suspend fun saveDiyWallpaperListToCache(cacheResourceList: List<DiyWallpaper>): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val file = DiyFileHelper.diyResourceFile
                val config = generateDiyConfig(cacheResourceList)
                val string = gson.toJson(config)
                file.writeText(string)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    private fun syncCacheList(newList: List<DiyWallpaper>) {
        cacheResourceList.clear()
        cacheResourceList.addAll(newList)
    }

    companion object {
        const val SUCCESS = 1
        const val INVALID = -1
        // Special insert positions: head of the list and end of the list
        private const val INDEX_HEAD = 1
        private const val INDEX_LAST = -1
    }
}
