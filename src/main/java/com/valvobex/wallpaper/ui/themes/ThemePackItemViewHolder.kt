package com.valvobex.wallpaper.ui.themes

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.b_2
import com.bumptech.glide.c_2
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.ThemepackItemBinding
import com.valvobex.wallpaper.ui.themes.model.ThemePackItem
import m0.TransitionFactory
import app.util.MemoryUtils

/**
 * Binds one pack thumbnail into the preview image.
 */
class ThemePackItemViewHolder(private val binding: ThemepackItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: ThemePackItem) {
        val context = itemView.context
        // On low memory the cross-fade is not used, and the flag is passed on to the image
        // request.
        val lowMem = MemoryUtils.isLowMemory(context)
        val transitionOptions =
            if (lowMem) b_2.b() else TransitionFactory.crossFade()
        c_2.h(itemView.context)
            .q(item.thumbUrl)
            .r(R.drawable.img_placeholder_corners_10dp)
            .x(lowMem)
            .V(transitionOptions)
            .K(binding.ivPreview)
    }

    companion object {}
}
