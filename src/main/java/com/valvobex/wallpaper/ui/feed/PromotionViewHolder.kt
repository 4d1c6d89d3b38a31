/*
 * Hosts a horizontal child list of promotion items in one feed row. The child RecyclerView's
 * decoration, layout manager and adapter are set once in init. bind only updates the adapter's
 * viewModel and list, so a recycled holder keeps reusing the same adapter.
 */
package com.valvobex.wallpaper.ui.feed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.view.SimpleRectItemDecoration
import com.valvobex.wallpaper.data.model.promotion.PromotionFeed
import com.valvobex.wallpaper.databinding.ItemFeedPromotionBinding
import feed.layout.FeedPromotionLayouts

class PromotionViewHolder(private val mContext: Context, binding: ItemFeedPromotionBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * One adapter per holder, kept for the holder's whole life and refilled on each bind.
     */
    private val promotionChildAdapter = PromotionChildAdapter()

    init {
        binding.recyclerList.apply {
            // The Triple from getChildMarginRects supplies the left, top and right spacing in that
            // order; no bottom spacing is passed.
            addItemDecoration(
                SimpleRectItemDecoration(
                    leftRect = FeedPromotionLayouts.getChildMarginRects().first,
                    topRect = FeedPromotionLayouts.getChildMarginRects().second,
                    rightRect = FeedPromotionLayouts.getChildMarginRects().third
                )
            )
            layoutManager =
                LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
            adapter = promotionChildAdapter
        }
    }

    fun bind(first: WallpapersViewModel, second: PromotionFeed) {
        // Assigned on every bind, so clicks on the children reach the view model from the latest
        // bind.
        promotionChildAdapter.viewModel = first
        // Null or empty contents clear the child list; the view model is still updated.
        promotionChildAdapter.refreshList(second.contents.orEmpty())
    }

    companion object
}
