/*
 * Drives the feed list through a ListAdapter diffed by FeedItemDiffCallback: each item class maps
 * to a numeric view type, onCreateViewHolder builds the holder for that type and onBindViewHolder
 * binds it. Wallpaper and product taps go back to the view model, native ad containers are handed
 * to the AdContainerRegistry when their holders are created, and the badge drawables are cleared
 * when the adapter leaves its RecyclerView.
 */
package com.valvobex.wallpaper.ui.feed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import ad.placements.AdContainerRegistry

import app.wallpaper.model.AppHelper

import extensions.AdEvents

import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.FeedItemDiffCallback
import com.valvobex.wallpaper.data.model.FeedLoadingMore
import com.valvobex.wallpaper.data.model.MaxNativeItem
import com.valvobex.wallpaper.data.model.NativeItem
import com.valvobex.wallpaper.data.model.NativeItemPlaceholder
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.promotion.ProductItem
import com.valvobex.wallpaper.data.model.promotion.PromotionFeed
import com.valvobex.wallpaper.databinding.ItemFeedPromotionBinding
import com.valvobex.wallpaper.databinding.ItemNewPromotionBinding

class WallpapersAdapter(
    private val viewModel: WallpapersViewModel,
    private val destroyer: AdContainerRegistry
) : ListAdapter<FeedItem, RecyclerView.ViewHolder>(FeedItemDiffCallback) {

    /**
     * Read once when the adapter is built, so the flag stays fixed for this adapter's lifetime.
     */
    private val isShowCoinLabel = AdEvents.isFeatureEnabled("coin_label_show")

    /**
     * A Wallpaper with hasMysteryAndUnlock gives 5 for the mystery holder, otherwise 1; any other
     * item gives 0, which onCreateViewHolder turns into a SectionTitleViewHolder.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is FeedLoadingMore -> 4
            is Wallpaper -> if ((getItem(position) as Wallpaper).hasMysteryAndUnlock) 5 else 1
            is NativeItem -> 2
            is MaxNativeItem -> 8
            is NativeItemPlaceholder -> 3
            is PromotionFeed -> 6
            is ProductItem -> 7
            else -> 0
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each branch checks both item and holder class, so a mismatched pair binds nothing;
        // placeholder and loading holders have no branch and stay as created.
        if (item is SectionItem && holder is SectionTitleViewHolder) {
            holder.bind(item)
        } else if ((item is Wallpaper) && (holder is WallpaperViewHolder)) {
            // Plain wallpapers get the coin label flag; mystery wallpapers take only the click
            // callback.
            holder.bind(item, isShowCoinLabel) {
                viewModel.showDetail(it)
            }
        } else if ((item is Wallpaper) && (holder is MysteryWallpaperViewHolder)) {
            holder.bind(item) {
                viewModel.showDetail(it)
            }
        } else if (item is NativeItem && holder is NativeAdViewHolder) {
            holder.bind(item.nativeAd)
        } else if (item is PromotionFeed && holder is PromotionViewHolder) {
            holder.bind(viewModel, item)
        } else if (item is ProductItem && holder is NewPromotionViewHolder) {
            holder.bind(item) { product ->
                viewModel.showProductDetail(product)
            }
        } else if (item is MaxNativeItem && holder is MaxNativeViewHolder) {
            holder.bind(item.nativeAd)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> WallpaperViewHolder.create(parent)
            // Each native ad layout is handed to the registry once, at creation, not on every
            // bind.
            2 -> NativeAdViewHolder.create(parent).also {
                destroyer.addContainer(it.binding.adLayout)
            }
            3 -> PlaceholderViewHolder.create(parent)
            4 -> LoadingViewHolder.create(parent)
            5 -> MysteryWallpaperViewHolder.create(parent)

            6 -> PromotionViewHolder(
                parent.context,
                ItemFeedPromotionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            7 -> NewPromotionViewHolder(
                ItemNewPromotionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            8 -> MaxNativeViewHolder.create(parent)

            else -> SectionTitleViewHolder.create(parent)
        }

    /**
     * Clears all three badges that WallpaperViewHolder sets by type.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Release the shared badge drawables
        AppHelper.coinIcon = null
        AppHelper.proBadge = null
        AppHelper.premiumBadge = null
    }

    /**
     * Widens ListAdapter's protected getItem to public with the same result, so code outside the
     * adapter can read the item at a position.
     */
    public override fun getItem(position: Int): FeedItem = super.getItem(position)

}
