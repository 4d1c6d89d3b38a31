/*
 * Binds a theme pack item by loading its thumbnail URL into the preview image with Glide, showing
 * a rounded placeholder until it arrives. The memory state is read again on every bind. When it
 * reports low memory, the image skips Glide's memory cache and appears without a transition;
 * otherwise it cross-fades in.
 */
package com.valvobex.wallpaper.ui.themes

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.ThemepackItemBinding
import com.valvobex.wallpaper.ui.themes.model.ThemePackItem
import transition.TransitionFactory
import app.util.MemoryUtils

class ThemePackItemViewHolder(private val binding: ThemepackItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: ThemePackItem) {
        val context = itemView.context
        val lowMem = MemoryUtils.isLowMemory(context)
        val transitionOptions: TransitionOptions<*, Drawable> =
            if (lowMem) GenericTransitionOptions.withNoTransition() else TransitionFactory.crossFade()
        Glide.with(itemView.context)
            .load(item.thumbUrl)
            .placeholder(R.drawable.img_placeholder_corners_10dp)
            .skipMemoryCache(lowMem)
            .transition(transitionOptions)
            .into(binding.ivPreview)
    }

    companion object {}
}
