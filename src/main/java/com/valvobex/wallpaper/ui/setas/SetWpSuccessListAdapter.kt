/*
 * Adapts a list of feed items into RecyclerView rows: a header, wallpapers, several native ad
 * kinds, ad placeholders, a loading row and section titles. getItemViewType turns each item's
 * runtime type into an int code, onCreateViewHolder builds the matching holder for that code, and
 * onBindViewHolder binds only when item and holder types agree. Some ad holders register their ad
 * layout with the registry at creation, and finish() later destroys everything registered. Item
 * changes are diffed by FeedItemDiffCallback.
 */
package com.valvobex.wallpaper.ui.setas

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ad.placements.AdContainerRegistry
import extensions.AdEvents
import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.FeedLoadingMore
import com.valvobex.wallpaper.data.model.MaxNativeItem
import com.valvobex.wallpaper.data.model.NativeItem
import com.valvobex.wallpaper.data.model.NativeItemPlaceholder
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.AdSetupMaxBinding
import com.valvobex.wallpaper.databinding.AdSuccessBinding
import com.valvobex.wallpaper.databinding.ItemSetWpSuccessHeaderBinding
import com.valvobex.wallpaper.ui.feed.LoadingViewHolder
import com.valvobex.wallpaper.ui.feed.MaxNativeSetViewHolder
import com.valvobex.wallpaper.ui.feed.MaxNativeViewHolder
import com.valvobex.wallpaper.ui.feed.MysteryWallpaperViewHolder
import com.valvobex.wallpaper.ui.feed.NativeAdViewHolder
import com.valvobex.wallpaper.ui.feed.NativeSetViewHolder
import com.valvobex.wallpaper.ui.feed.PlaceholderViewHolder
import com.valvobex.wallpaper.ui.feed.SectionTitleViewHolder
import com.valvobex.wallpaper.ui.feed.WallpaperViewHolder
import com.valvobex.wallpaper.data.model.FeedItemDiffCallback
import pc.MaxNativeSetItem
import com.valvobex.wallpaper.ui.setas.SetWpSuccessNativeAdItem as NativeSetItem
import pc.SetWpHeaderItem

class SetWpSuccessListAdapter(
    private val viewModel: SetWpSuccessViewModel,
    private val destroyer: AdContainerRegistry
) : ListAdapter<FeedItem, RecyclerView.ViewHolder>(FeedItemDiffCallback) {

    /**
     * Read once when the adapter is built, so a later flag change only takes effect in a new
     * adapter; it is passed to every plain wallpaper bind.
     */
    private val isShowCoinLabel = AdEvents.isFlagEnabled("coin_label_show")

    /**
     * The first matching branch wins, so if one item type extends another, the more specific type
     * must stay above it. Any item no branch names, including SectionItem, falls to the section
     * title code.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is SetWpHeaderItem -> VIEW_TYPE_SET_WP_HEADER
            is FeedLoadingMore -> VIEW_TYPE_LOADING
            is Wallpaper -> if (item.hasMysteryAndUnlock) VIEW_TYPE_MYSTERY_WALLPAPER else VIEW_TYPE_WALLPAPER
            is NativeSetItem -> VIEW_TYPE_SET_NATIVE_AD
            is MaxNativeSetItem -> VIEW_TYPE_MAX_NATIVE_AD_SET
            is MaxNativeItem -> VIEW_TYPE_MAX_NATIVE_AD
            is NativeItem -> VIEW_TYPE_NATIVE_AD
            is NativeItemPlaceholder -> VIEW_TYPE_AD_AD_PLACEHOLDER
            else -> VIEW_TYPE_SECTION_TITLE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header, loading and placeholder rows have no branch, so they are never bound here, and
        // any other mismatched pair is silently skipped instead of throwing.
        val item = getItem(position)
        // Item and holder are matched together; an unmatched pair falls through to the next check
        when {
            item is SectionItem && holder is SectionTitleViewHolder -> holder.bind(item)
            // Clicks go back through the view model rather than being handled in the holder.
            item is Wallpaper && holder is WallpaperViewHolder -> holder.bind(item, isShowCoinLabel) { clickedItem ->
                viewModel.onItemClick(clickedItem)
            }
            item is Wallpaper && holder is MysteryWallpaperViewHolder -> holder.bind(item) { clickedItem ->
                viewModel.onItemClick(clickedItem)
            }
            item is NativeItem && holder is NativeAdViewHolder -> holder.bind(item.nativeAd)
            // Unlike the other branches, this one accepts either of two holder classes for the
            // same item; with any other holder it does nothing.
            item is NativeSetItem -> {
                if (holder is NativeAdViewHolder) holder.bind(item.nativeAd)
                else if (holder is NativeSetViewHolder) holder.bind(item.nativeAd)
            }
            item is MaxNativeSetItem && holder is MaxNativeSetViewHolder -> holder.bind(item.nativeAd)
            item is MaxNativeItem && holder is MaxNativeViewHolder -> holder.bind(item.nativeAd)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_SET_WP_HEADER -> SuccessHeaderViewHolder(
                ItemSetWpSuccessHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            VIEW_TYPE_WALLPAPER -> WallpaperViewHolder.create(parent)
            VIEW_TYPE_MYSTERY_WALLPAPER -> MysteryWallpaperViewHolder.create(parent)
            // Registering the ad layout is what lets finish() destroy it later; only this holder
            // and the set native ad holder are registered, so the Max holders are not covered.
            VIEW_TYPE_NATIVE_AD -> NativeAdViewHolder.create(parent).also {
                destroyer.addContainer(it.binding.adLayout)
            }
            VIEW_TYPE_MAX_NATIVE_AD -> MaxNativeViewHolder.create(parent)
            VIEW_TYPE_AD_AD_PLACEHOLDER ->
                PlaceholderViewHolder.create(
                    parent
                )

            VIEW_TYPE_LOADING -> LoadingViewHolder.create(parent)
            VIEW_TYPE_SET_NATIVE_AD -> NativeSetViewHolder(
                AdSuccessBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ).also {
                destroyer.addContainer(it.binding.adLayout)
            }
            VIEW_TYPE_MAX_NATIVE_AD_SET -> MaxNativeSetViewHolder(
                AdSetupMaxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> SectionTitleViewHolder.create(parent)
        }
    }

    /**
     * Made public so code outside the adapter can read an item by position; like the inherited
     * method, it throws for a position outside the current list.
     */
    public override fun getItem(position: Int): FeedItem {
        return super.getItem(position)
    }

    /**
     * Call this when the list is no longer in use; it acts only on containers registered in
     * onCreateViewHolder.
     */
    fun finish() {
        destroyer.destroyAll()
    }

    /**
     * Each code must be unique, because onCreateViewHolder picks the holder by this value alone.
     */
    companion object {
        private const val VIEW_TYPE_SECTION_TITLE = 0
        private const val VIEW_TYPE_WALLPAPER = 1
        private const val VIEW_TYPE_NATIVE_AD = 2
        private const val VIEW_TYPE_AD_AD_PLACEHOLDER = 3
        private const val VIEW_TYPE_LOADING = 4
        private const val VIEW_TYPE_MYSTERY_WALLPAPER = 5
        private const val VIEW_TYPE_MAX_NATIVE_AD = 8
        private const val VIEW_TYPE_SET_WP_HEADER = 17
        private const val VIEW_TYPE_SET_NATIVE_AD = 18
        private const val VIEW_TYPE_MAX_NATIVE_AD_SET = 19
    }

}
