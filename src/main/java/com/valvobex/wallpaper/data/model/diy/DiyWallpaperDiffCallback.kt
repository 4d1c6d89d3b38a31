package com.valvobex.wallpaper.data.model.diy

import androidx.recyclerview.widget.DiffUtil
import com.valvobex.wallpaper.data.model.FeedItem

/**
 * The saved-DIY list: a wallpaper is the same item when it was saved at the same time.
 */
object DiyWallpaperDiffCallback : DiffUtil.ItemCallback<FeedItem>() {
    override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
        if (oldItem === newItem) return true
        return oldItem is DiyWallpaper && newItem is DiyWallpaper &&
                oldItem.type == newItem.type && oldItem.diyTime == newItem.diyTime
    }

    override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean = oldItem == newItem
}
