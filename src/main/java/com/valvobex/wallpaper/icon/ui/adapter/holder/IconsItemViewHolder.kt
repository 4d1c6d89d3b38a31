/*
 * Loads one icon's preview from its URL into the row with Glide. It shows a rounded placeholder
 * until the image arrives and applies PreviewTransformation to the result. Memory is checked again
 * on every bind, so the same row can load with or without caching and transition as conditions
 * change.
 */
package com.valvobex.wallpaper.icon.ui.adapter.holder

import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.TransitionOptions
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.IconsItemBinding
import com.valvobex.wallpaper.icon.model.IconBean
import transformation.PreviewTransformation
import transition.TransitionFactory
import app.util.MemoryUtils

class IconsItemViewHolder(
    private val binding: IconsItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object

    fun bind(item: IconBean) {
        binding.apply {
            val lowMemory = MemoryUtils.isLowMemory(root.context)
            // Under low memory, GenericTransitionOptions.withNoTransition() is used instead of the
            // factory transition, and lowMemory is also passed to skipMemoryCache.
            val defTransition: TransitionOptions<*, Drawable> = if (lowMemory) GenericTransitionOptions.withNoTransition() else TransitionFactory.create()
            // into() on the same ImageView cancels any earlier request for it, so a recycled row
            // does not end up with an old icon.
            Glide.with(root.context).load(item.content.imageUrl)
                    .placeholder(R.drawable.img_placeholder_corners_14dp)
                    .skipMemoryCache(lowMemory)
                    .transition(defTransition)
                    .transform(PreviewTransformation())
                    .into(ivPreview)
        }
    }
}
