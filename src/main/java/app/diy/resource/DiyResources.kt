/*
 * Exposes one lazily created DiyResourceImpl and turns any exception from it into -1 for insert or
 * an empty list for queryAll.
 */
package app.diy.resource

import com.valvobex.wallpaper.data.model.diy.DiyWallpaper

object DiyResources {

    private val impl = lazy { DiyResourceImpl() }

    suspend fun insert(index: Int, wallpaper: DiyWallpaper) =
        runCatching { impl.value.insert(index, wallpaper) }.getOrDefault(-1)

    suspend fun queryAll(): List<DiyWallpaper> =
        runCatching { impl.value.queryAll() }.getOrDefault(listOf())
}
