/*
 * Flattens API sections into one feed item list. Each section adds its header when the title is
 * non-blank, then its items. Type 11 items become the shared NativeItemPlaceholder, and the rest
 * go through toWallpaper.
 */
@file:JvmName("ApiSectionKt")

package com.valvobex.wallpaper.data.apimodel

import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.NativeItemPlaceholder
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.data.model.Wallpaper

fun List<ApiSection>.toFeedItems(isPromotion: Boolean): List<FeedItem> {
    // Starts at 1, so sections one to five get 1 to 5 and the sixth wraps to 1.
    var nativeFrequency = 1
    return flatMap {
        it.toFeedItems(isPromotion, nativeFrequency).also {
            // Cycles through 1..5 across consecutive sections
            if (++nativeFrequency > 5) nativeFrequency = 1
        }
    }
}

fun ApiSection.toFeedItems(isPromotion: Boolean, nativeFrequency: Int): List<FeedItem> {
    val items = mutableListOf<FeedItem>()
    val sectionItem = toSectionItem(nativeFrequency)
    // A null or blank title drops the header row, but the wallpapers still reference sectionItem.
    if (!sectionItem.title.isNullOrBlank()) {
        items += sectionItem
    }
    // Appends to the same list after the header; null results from the mapping are skipped.
    this.items.mapNotNullTo(items) {
        when (it.type) {
            11 -> NativeItemPlaceholder
            else -> it.toWallpaper(sectionItem, isPromotion)
        }
    }
    return items
}

fun ApiSection.toSectionItem(nativeFrequency: Int) =
    SectionItem(this.key, this.title, this.grid, nativeFrequency)
