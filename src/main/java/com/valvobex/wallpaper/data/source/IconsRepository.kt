/*
 * Declares paged icon loading, returning a Result-wrapped icon list per offset/fetchSize slice.
 */
package com.valvobex.wallpaper.data.source

import com.valvobex.wallpaper.data.model.Result
import com.valvobex.wallpaper.icon.model.IconBean

interface IconsRepository {
    suspend fun getIcons(offset: Int, fetchSize: Int): Result<List<IconBean>>
}
