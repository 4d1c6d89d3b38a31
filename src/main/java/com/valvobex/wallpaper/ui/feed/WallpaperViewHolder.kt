/*
 * Binds one wallpaper cell: it sets the binding's wallpaper, picks a badge by type, shows a coin
 * price when coin labels are on and the wallpaper is coin-locked, then loads the thumbnail with
 * Glide at the cell size for the section's grid and routes taps to the supplied callback.
 */
package com.valvobex.wallpaper.ui.feed

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.WallpaperItemBinding

import app.wallpaper.model.AppHelper

import feed.layout.MysteryLayouts

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import app.util.MemoryUtils

import app.ads.ViewVisibilityUtils

class WallpaperViewHolder private constructor(private val binding: WallpaperItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(wallpaper: Wallpaper, enableCoin: Boolean, onItemClick: (wallpaper: Wallpaper) -> Unit) {
        binding.apply { this.wallpaper = wallpaper }

        val badgeIV = binding.tagIV
        // Type 1 shows the coin icon, 2 the pro badge, 3 the premium badge; any other type hides
        // the badge, which also clears one left from the holder's earlier bind.
        when (wallpaper.type) {
            1 -> {
                badgeIV.setImageDrawable(AppHelper.getCoinIcon(badgeIV.context))
                ViewVisibilityUtils.show(badgeIV)
            }
            2 -> {
                badgeIV.setImageDrawable(AppHelper.getProBadge(badgeIV.context))
                ViewVisibilityUtils.show(badgeIV)
            }
            3 -> {
                badgeIV.setImageDrawable(AppHelper.getPremiumBadge(badgeIV.context))
                ViewVisibilityUtils.show(badgeIV)
            }
            else -> {
                ViewVisibilityUtils.hide(badgeIV)
            }
        }

        // With enableCoin false the price stays concealed even for a coin-locked wallpaper.
        if (enableCoin && wallpaper.lockedByCoin) {
            binding.valueTV.text = wallpaper.lock.coinCount.toString()
            ViewVisibilityUtils.show(binding.valueLayout)
        } else {
            ViewVisibilityUtils.conceal(binding.valueLayout)
        }

        // Flushes the wallpaper binding immediately, before the image request starts.
        binding.executePendingBindings()

        binding.root.context.let { context ->
            val cellSize = wallpaper.sectionItem.effectGrid.let { count ->
                MysteryLayouts.getCellSizeForCount(context, count)
            }
            // The pair holds width first and height second; override makes Glide size the
            // thumbnail to this cell.
            val width = cellSize.first
            val height = cellSize.second
            // On low memory the cross fade is dropped and the thumbnail bypasses Glide's memory
            // cache.
            val lowMemory = MemoryUtils.isLowMemory(context)
            val transition =
                if (lowMemory) GenericTransitionOptions.withNoTransition<Drawable>() else DrawableTransitionOptions.withCrossFade()
            Glide
                .with(binding.imageView.context)
                .load(wallpaper.thumbUrl)
                .transition(transition)
                .placeholder(R.color.bg_feed_item_place_holder)
                .skipMemoryCache(lowMemory)
                .override(width, height)
                .into(binding.imageView)
            // Set again on each bind so a recycled holder reports the wallpaper it now shows.
            binding.imageView.setOnClickListener {
                onItemClick.invoke(wallpaper)
            }
        }
    }

    companion object {

        fun create(parent: ViewGroup): WallpaperViewHolder {
            return WallpaperViewHolder(
                WallpaperItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }

    }
}
