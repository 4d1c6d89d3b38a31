package com.valvobex.wallpaper.data.model

/**
 * One row of a wallpaper list: section header, wallpaper, ad, promotion or loading row.
 */
interface FeedItem

/**
 * Where a native ad goes once one is loaded (API item type 11).
 */
object NativeItemPlaceholder : FeedItem

/**
 * The "loading more" row shown at the end of a list while the next page loads.
 */
object FeedLoadingMore : FeedItem
