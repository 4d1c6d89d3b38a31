package com.valvobex.wallpaper.data.model.puzzle

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

/**
 * The puzzle store's two tabs: hint offers (store type 1) and life offers (store type 2).
 */
@Keep
@Parcelize
data class PuzzleStore(val hint: List<StoreItem>?, val life: List<StoreItem>?) : Parcelable {

    /**
     * The first offer of the given item type in the tab of storeType, or null.
     */
    fun findStoreTypeItem(storeType: Int, itemType: Int): StoreItem? =
        (if (storeType == 2) life else hint)?.firstOrNull { it.type == itemType }

    /**
     * Clears the in-progress flag of every offer in both tabs.
     */
    fun clearAllLoading() {
        hint?.forEach { it.loading = false }
        life?.forEach { it.loading = false }
    }
}

fun emptyPuzzleStore() = PuzzleStore(emptyList(), emptyList())
