/*
 * Fills a RecyclerView with wallpaper cards and two kinds of native ad rows. getItemViewType maps
 * each item's class to a code (1, 2 or 8), onCreateViewHolder builds the holder for that code, and
 * onBindViewHolder fills it, so all three must agree on the codes. Ad layouts for code 2 are given
 * to the injected registry as they are created, and wallpaper taps go to onItemClick.
 */
package com.valvobex.wallpaper.ui.my

import ad.placements.AdContainerRegistry
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.wallpaper.model.AppHelper
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.FeedItem
import com.valvobex.wallpaper.data.model.MaxNativeItem
import com.valvobex.wallpaper.data.model.NativeItem
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.ItemMyWallpaperBinding
import com.valvobex.wallpaper.ui.feed.MaxNativeViewHolder
import com.valvobex.wallpaper.ui.feed.NativeAdViewHolder
import com.valvobex.wallpaper.data.model.FeedItemDiffCallback
import feed.layout.MysteryLayouts as GridLayouts
import app.util.MemoryUtils
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import extensions.gone as setGone
import extensions.invisible as setInvisible
import extensions.setVisible

class MyWallpaperListAdapter(
    private val useType: Int,
    private val destroyer: AdContainerRegistry
) :
    ListAdapter<FeedItem, RecyclerView.ViewHolder>(FeedItemDiffCallback) {

    /**
     * These codes must match the branches of onCreateViewHolder; every item that is neither ad
     * type, Wallpaper included, gets 1 and so the wallpaper card.
     */
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is NativeItem -> 2
            is MaxNativeItem -> 8
            else -> 1
        }

    /**
     * Stays null until the owner assigns it; while it is null, taps are ignored because it is
     * called with ?.invoke.
     */
    var onItemClick: ((Wallpaper) -> Unit)? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are cast with as?, so an item paired with a holder of another type is left
        // unbound instead of throwing.
        when (val item = getItem(position)) {
            is Wallpaper -> (holder as? MyWallpaperViewHolder)?.apply {
                val useType = this@MyWallpaperListAdapter.useType
                val onClick: (Wallpaper) -> Unit = { onItemClick?.invoke(it) }
                binding.setWallpaper(item)

                val tagIV = binding.tagIV
                // Every branch sets visibility, because a recycled holder keeps the previous row's
                // state. For example, type 2 shows the pro badge, and any value outside 1 to 3
                // hides the tag entirely.
                when (item.type) {
                    1 -> {
                        tagIV.setImageDrawable(AppHelper.getCoinIcon(tagIV.context))
                        tagIV.setVisible()
                    }
                    2 -> {
                        tagIV.setImageDrawable(AppHelper.getProBadge(tagIV.context))
                        tagIV.setVisible()
                    }
                    3 -> {
                        tagIV.setImageDrawable(AppHelper.getPremiumBadge(tagIV.context))
                        tagIV.setVisible()
                    }
                    else -> {
                        tagIV.setGone()
                    }
                }

                // The coin price shows only when the adapter has useType 1 and the wallpaper
                // unlocks by coin. Otherwise the layout is made invisible, so it keeps its space.
                if (useType == 1 && item.unlockByCoin) {
                    binding.valueTV.text = item.lock.coinCount.toString()
                    binding.valueLayout.setVisible()
                } else {
                    binding.valueLayout.setInvisible()
                }
                binding.executePendingBindings()

                val context = binding.root.context
                val displayGrid = item.sectionItem.effectGrid
                // Loading at the grid cell size for the item's effectGrid keeps Glide from
                // decoding larger bitmaps than the cell shows.
                val (targetWidth, targetHeight) = GridLayouts.getCellSizeForCount(
                    context,
                    displayGrid
                )
                // Under low memory the thumbnail skips both the cross-fade and the memory cache.
                val isLowMemory = MemoryUtils.isLowMemory(context)
                val glideListener: TransitionOptions<*, in Drawable> =
                    if (isLowMemory) GenericTransitionOptions.withNoTransition() else DrawableTransitionOptions.withCrossFade()
                Glide.with(binding.imageView.context)
                    .load(item.thumbUrl)
                    .transition(glideListener)
                    .placeholder(R.color.bg_feed_item_place_holder)
                    .skipMemoryCache(isLowMemory)
                    .override(targetWidth, targetHeight)
                    .into(binding.imageView)
                binding.imageView.setOnClickListener { onClick(item) }
            }
            is NativeItem -> (holder as? NativeAdViewHolder)?.bind(item.nativeAd)
            is MaxNativeItem -> (holder as? MaxNativeViewHolder)?.bind(item.nativeAd)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> {
                val viewHolder = NativeAdViewHolder.create(parent)
                // Each native ad container is added to the registry as soon as its holder is made,
                // so the registry collects every ad layout this adapter inflates.
                destroyer.containers += viewHolder.binding.adLayout
                viewHolder
            }
            8 -> {
                MaxNativeViewHolder.create(parent)
            }
            else -> {
                val binding =
                    ItemMyWallpaperBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                MyWallpaperViewHolder(binding)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun submitList(list: List<FeedItem>?) {
        super.submitList(list)
        // Forces every visible row to rebind right after the list is handed over, in addition to
        // the diff that ListAdapter computes.
        notifyDataSetChanged()
    }

    /**
     * Widened to public so code outside the adapter can read an item by position.
     */
    public override fun getItem(position: Int): FeedItem = super.getItem(position)
}
