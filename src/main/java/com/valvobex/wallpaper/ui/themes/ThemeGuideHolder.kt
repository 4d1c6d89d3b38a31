/*
 * Holds one carousel cell and loads its item's drawable into ivGuide with Glide, adjusting the
 * load to memory pressure.
 */
package com.valvobex.wallpaper.ui.themes

import android.graphics.drawable.Drawable

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.valvobex.wallpaper.databinding.ItemThemeGuideBinding

import guide.ThemeGuideItem
import app.util.MemoryUtils
import transition.TransitionFactory as ImageTransitions

class ThemeGuideHolder(private val itemThemeGuideItem: ItemThemeGuideBinding) :
    RecyclerView.ViewHolder(itemThemeGuideItem.root) {
    companion object {
    }

    fun bind(item: ThemeGuideItem) {
        // Under low memory the load uses no transition and skips the memory cache; otherwise it
        // uses ImageTransitions.defaultTransition() with normal caching.
        val isLowMemory = MemoryUtils.isLowMemory(itemView.context)
        val trans = if (isLowMemory) {
            GenericTransitionOptions.withNoTransition<Drawable>()
        } else {
            ImageTransitions.defaultTransition()
        }
        Glide.with(itemView.context)
            .load(item.drawable)
            .skipMemoryCache(isLowMemory)
            .transition(trans)
            .into(itemThemeGuideItem.ivGuide)
    }
}
