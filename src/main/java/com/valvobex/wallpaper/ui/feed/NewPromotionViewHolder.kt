/*
 * Loads one promotion product image with Glide into a feed cell and reports clicks on it. The
 * decode size comes from MysteryLayouts.getCellSizeForCount with a fixed count of 3, so each
 * product is decoded at that cell size whatever grid the feed uses.
 */
package com.valvobex.wallpaper.ui.feed

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import android.graphics.drawable.Drawable
import com.bumptech.glide.GenericTransitionOptions
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.promotion.ProductItem
import com.valvobex.wallpaper.databinding.ItemNewPromotionBinding
import feed.layout.MysteryLayouts
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.util.MemoryUtils

class NewPromotionViewHolder(val binding: ItemNewPromotionBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: ProductItem, onItemClick: (ProductItem) -> Unit) {
        val context = binding.root.context
        val sizePair = MysteryLayouts.getCellSizeForCount(context, 3)
        val itemWidth = sizePair.first
        val itemHeight = sizePair.second
        val isLowMemory = MemoryUtils.isLowMemory(binding.imageView.context)
        // Low-memory devices get no transition instead of the cross-fade, and isLowMemory is also
        // passed to skipMemoryCache.
        val transition = if (isLowMemory) GenericTransitionOptions.withNoTransition<Drawable>()
        else DrawableTransitionOptions.withCrossFade()

        // override decodes at the cell's pixel size instead of the source size, and the
        // placeholder color shows until the image arrives.
        Glide.with(binding.imageView.context)
            .load(data.url)
            .transition(transition)
            .placeholder(R.color.bg_feed_item_place_holder)
            .skipMemoryCache(isLowMemory)
            .override(itemWidth, itemHeight)
            .into(binding.imageView)

        // The listener sits on the image view, not the root, and is replaced on each bind.
        binding.imageView.setOnClickListener {
            onItemClick(data)
        }
    }

    companion object
}
