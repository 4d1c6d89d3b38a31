/*
 * Assembles and adjusts lists of feed items. API sections become feed items with saved history,
 * like and subscription state applied, later pages are appended without repeating a section
 * header, and trim drops wallpapers that leave a grid row incomplete. All state updates change the
 * Wallpaper objects in place.
 */
package com.valvobex.wallpaper.data.model

import ads.AdAvailability
import com.valvobex.wallpaper.data.apimodel.ApiSection
import com.valvobex.wallpaper.data.apimodel.toFeedItems
import com.valvobex.wallpaper.data.model.promotion.ProductItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * When the incoming page starts with a SectionItem equal to the last section already in the list,
 * that header is skipped. For example, [S1, w1] plus [S1, w2] gives [S1, w1, w2].
 */
fun MutableList<FeedItem>.append(items: List<FeedItem>) {
    val lastSection = findLast { it is SectionItem }
    if (lastSection == null) {
        addAll(items)
        return
    }

    val firstSection = items.firstOrNull()
    if (firstSection !is SectionItem) {
        addAll(items)
        return
    }

    if (lastSection != firstSection) {
        addAll(items)
    } else {
        val trimmedItems = items.subList(1, items.size)
        addAll(trimmedItems)
    }
}

/**
 * Runs on the Default dispatcher. Failed results are ignored, and subscription unlocking is
 * applied last, after history and like state.
 */
suspend fun generateDisposeAfterFeedItemList(
    apiSections: List<ApiSection>,
    history: Result<History>,
    likedWallpaper: Result<LikedWallpaper>,
    supportParallax: Boolean,
): List<FeedItem> = withContext(Dispatchers.Default) {
    val feedItems = apiSections
        .toFeedItems(supportParallax)
    if (history is Result.Success) {
        feedItems.updateStateFromHistory(history.data)
    }
    if (likedWallpaper is Result.Success) {
        feedItems.updateStateFromLiked(likedWallpaper.data)
    }
    if (AdAvailability.isNeedShowAd()) {
        feedItems.updateMysteryWallpaperForSubscribe()
    }
    feedItems
}

/**
 * Removes the trailing items of each run that do not fill a complete grid row
 * and returns the removed wallpapers that lie after the last section index.
 */
suspend fun MutableList<FeedItem>.trim(): List<FeedItem> = withContext(Dispatchers.Default) {
    if (isEmpty()) return@withContext emptyList()

    // Holds the index of every item that is neither a Wallpaper nor a ProductItem, in ascending
    // order.
    val sectionIndices = ArrayList<Int>(size / 10)
    forEachIndexed { index, item ->
        if (item !is Wallpaper && item !is ProductItem) {
            sectionIndices.add(index)
        }
    }

    if (first() is Wallpaper) {
        // A -1 marker lets a run of wallpapers at the head of the list be handled like a run that
        // follows a section.
        sectionIndices.add(0, -1)
    }

    val redundantIndices = mutableListOf<Int>()
    sectionIndices.forEach { index ->
        val nextItem = getOrNull(index + 1)
        if (nextItem !is Wallpaper && nextItem !is ProductItem) return@forEach
        // The grid width comes from the section of the run's first wallpaper, so a run that begins
        // with a ProductItem is left untouched.
        val grids = (nextItem as? Wallpaper)?.sectionItem?.effectGrid ?: return@forEach
        var redundantCount = 0
        while (getOrNull(index + redundantCount + 1) is Wallpaper ||
            getOrNull(index + redundantCount + 1) is ProductItem
        ) {
            redundantCount += 1
        }
        // For a run of 7 items after index 4 with a grid of 3, the fragment is 1, so only index 4
        // + 7 = 11 is removed.
        val fragment = redundantCount % grids
        if (fragment > 0) {
            val start = index + redundantCount - fragment + 1
            val end = index + redundantCount
            for (removeIndex in start..end) {
                redundantIndices.add(removeIndex)
            }
        }
    }
    if (redundantIndices.isEmpty()) return@withContext emptyList()

    // With no real sections and a leading wallpaper, this is -1, so every removed wallpaper is
    // returned.
    val maxFirstSectionIndex = sectionIndices.max()

    val trimRet = mutableListOf<FeedItem>()
    // Removing from the highest index down keeps the earlier stored indices valid.
    for (index in redundantIndices.size - 1 downTo 0) {
        val removeIndex = redundantIndices[index]
        val item = this@trim.removeAt(removeIndex)
        if (removeIndex > maxFirstSectionIndex && item is Wallpaper) {
            trimRet.add(item)
        }
    }

    // Reversing restores the items to their original list order.
    return@withContext trimRet.asReversed()
}

/**
 * Only wallpapers whose hasMysteryAndUnlock flag is set are marked.
 */
fun List<FeedItem>.updateMysteryWallpaperForSubscribe() {
    forEach {
        if (it is Wallpaper && it.hasMysteryAndUnlock) {
            // 4: unlocked by subscription
            it.state.updateUnlockedBy(4)
        }
    }
}

/**
 * Each wallpaper is matched by key with a linear search through the history, and its whole state
 * is overwritten by the saved one.
 */
fun List<FeedItem>.updateStateFromHistory(history: History) {
    val wallpapers = history.wallpapers
    if (wallpapers.isEmpty()) return
    forEach { feedItem ->
        if (feedItem !is Wallpaper) return@forEach
        wallpapers.find { it.key == feedItem.key }?.let {
            feedItem.state.set(it.state)
        }
    }
}

/**
 * Unlike history, only the like state is synced, not the full state.
 */
fun List<FeedItem>.updateStateFromLiked(liked: LikedWallpaper) {
    val wallpapers = liked.wallpapers
    if (wallpapers.isEmpty()) return
    forEach { feedItem ->
        if (feedItem !is Wallpaper) return@forEach
        wallpapers.find { it.key == feedItem.key }?.let {
            feedItem.state.syncLikeState(it.state)
        }
    }
}
