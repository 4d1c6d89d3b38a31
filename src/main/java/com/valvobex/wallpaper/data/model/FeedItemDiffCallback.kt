/*
 * DiffUtil callback for feed lists. Items match only by reference identity. Contents compare with
 * equals for most types, and are always equal for promotion feeds and placeholders.
 */
package com.valvobex.wallpaper.data.model

import androidx.recyclerview.widget.DiffUtil

import com.valvobex.wallpaper.data.model.promotion.PromotionFeed

object FeedItemDiffCallback : DiffUtil.ItemCallback<FeedItem>() {
    override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        // Identity rather than equality, so a rebuilt list of equal objects diffs as removals plus
        // insertions.
        return oldItem === newItem
    }

    override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        // Mismatched or unlisted types fall through to false, meaning changed.
        return when {
            oldItem is PromotionFeed && newItem is PromotionFeed -> true
            oldItem is Wallpaper && newItem is Wallpaper -> oldItem == newItem
            oldItem is SectionItem && newItem is SectionItem -> oldItem == newItem
            oldItem is NativeItem && newItem is NativeItem -> oldItem == newItem
            oldItem is MaxNativeItem && newItem is MaxNativeItem -> oldItem == newItem
            // NativeItemPlaceholder is a single object, so any two are the same.
            oldItem is NativeItemPlaceholder && newItem is NativeItemPlaceholder -> true
            else -> false
        }
    }
}
