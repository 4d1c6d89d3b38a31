/*
 * Shows a mixed feed of DIY wallpapers and two kinds of native ad in one RecyclerView.
 * getItemViewType maps each item class to a view type number, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder binds only when item and holder types agree. Native ad
 * containers go to the registry passed in when their holders are created, and wallpaper taps are
 * reported through onItemClick.
 */
package com.valvobex.wallpaper.ui.diy.list

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ad.placements.AdContainerRegistry
import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.MaxNativeItem
import com.valvobex.wallpaper.data.model.NativeItem
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.data.model.diy.DiyWallpaperDiffCallback
import com.valvobex.wallpaper.ui.feed.MaxNativeViewHolder
import com.valvobex.wallpaper.ui.feed.NativeAdViewHolder

class DiyWallpaperListAdapter(private val destroyer: AdContainerRegistry) : ListAdapter<FeedItem, RecyclerView.ViewHolder>(DiyWallpaperDiffCallback) {


    var onItemClick: ((item: DiyWallpaper?, position: Int) -> Unit)? = null

    /**
     * Types 2 and 8 must match the branches in onCreateViewHolder; anything else, wallpapers
     * included, is 1.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is NativeItem -> 2
        is MaxNativeItem -> 8
        else -> 1
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun submitList(list: List<FeedItem>?) {
        super.submitList(list)
        // Forces a full rebind after the diffed update, so every visible row redraws even when the
        // diff finds no change.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // If an item and its holder do not match, the row is left unbound.
        when {
            item is DiyWallpaper && holder is DiyWallpaperViewHolder -> {
                holder.bind(item)
            }

            item is NativeItem && holder is NativeAdViewHolder -> {
                holder.bind(item.nativeAd)
            }

            item is MaxNativeItem && holder is MaxNativeViewHolder -> {
                holder.bind(item.nativeAd)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> NativeAdViewHolder.create(parent).apply {
                // Each newly created ad holder's container is registered with the registry.
                destroyer.addContainer(binding.adLayout)
            }

            8 -> MaxNativeViewHolder.create(parent)

            else -> {
                DiyWallpaperViewHolder.create(parent).apply {
                    itemView.setOnClickListener {
                        // Position is read at click time; it is NO_POSITION while the holder is
                        // being removed, and the click is then dropped.
                        val itemPosition = bindingAdapterPosition
                        if (itemPosition == RecyclerView.NO_POSITION) return@setOnClickListener

                        // A non-wallpaper item at this position reaches the callback as null.
                        val item = getItem(itemPosition) as? DiyWallpaper

                        onItemClick?.invoke(item, itemPosition)
                    }
                }
            }
        }
    }

    /**
     * Public so the list's span lookup can read an item by position.
     */
    public override fun getItem(position: Int): FeedItem = super.getItem(position)

}
