/*
 * Parcelable feed section whose identity for equals and hashCode is its key alone.
 */
package com.valvobex.wallpaper.data.model

import android.os.Parcelable
import androidx.annotation.IntDef
import kotlinx.parcelize.Parcelize

@Parcelize
data class SectionItem(
    val key: String,
    val title: String?,
    @GridType private val grid: Int = GridType.GRID_SMALL_ITEM,
    val leadingColorScheme: Int = 0
) : FeedItem, Parcelable {
    // Grid clamped to the supported range
    @GridType
    val effectGrid: Int = if (grid < GridType.GRID_BIG_ITEM) {
        // For example, grid 1 becomes 2 (big items).
        GridType.GRID_BIG_ITEM
    } else if (grid > GridType.GRID_SMALL_ITEM) {
        // For example, grid 5 becomes 3 (small items); values 2 and 3 pass through unchanged.
        GridType.GRID_SMALL_ITEM
    } else {
        grid
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(GridType.GRID_BIG_ITEM, GridType.GRID_SMALL_ITEM)
    annotation class GridType {
        companion object {
            const val GRID_BIG_ITEM = 2
            const val GRID_SMALL_ITEM = 3
        }
    }

    /**
     * Two sections with the same key but different titles, grids or colour schemes compare equal,
     * and hashCode agrees with that.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SectionItem) return false
        if (key != other.key) return false
        return true
    }

    override fun hashCode() = key.hashCode()
}
