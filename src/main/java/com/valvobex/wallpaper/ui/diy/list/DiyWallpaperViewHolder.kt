/*
 * Binds one DIY wallpaper tile: it sizes the image view to the screen ratio, loads the preview
 * with Glide at one cell's size, and shows a badge chosen by the wallpaper's type.
 */
package com.valvobex.wallpaper.ui.diy.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.diy.DiyWallpaper
import com.valvobex.wallpaper.databinding.ItemGeneralRatioviewBinding
import extensions.show
import app.wallpaper.model.AppHelper
import feed.layout.MysteryLayouts
import app.util.ScreenUtils

class DiyWallpaperViewHolder private constructor(private val binding: ItemGeneralRatioviewBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(data: DiyWallpaper) {
        val context = binding.root.context

        binding.imageView.ratio = ScreenUtils.getScreenRatio(context)

        // The decode size is the cell size for a count of 3, so Glide loads the image no larger
        // than one cell.
        val cellSize = MysteryLayouts.getCellSizeForCount(context, 3)
        val width = cellSize.first.toInt()
        val height = cellSize.second.toInt()
        // skipMemoryCache keeps these previews out of Glide's memory cache, and override sets the
        // decode size.
        Glide.with(binding.imageView.context).load(data.imgUrl).dontAnimate()
            .placeholder(R.color.bg_feed_item_place_holder)
            .skipMemoryCache(true)
            .override(width, height)
            .into(binding.imageView)

        val tagIv = binding.tagIV
        // Types 1, 2 and 3 pick the coin, pro or premium badge.
        when (data.type) {
            1 -> {
                tagIv.setImageDrawable(AppHelper.getCoinIcon(context))
                tagIv.show()
            }

            2 -> {
                tagIv.setImageDrawable(AppHelper.getProBadge(context))
                tagIv.show()
            }

            3 -> {
                tagIv.setImageDrawable(AppHelper.getPremiumBadge(context))
                tagIv.show()
            }

            else -> {
                // Hidden here because a recycled holder would otherwise keep the previous item's
                // badge.
                tagIv.visibility = View.GONE
            }
        }
    }

    companion object {
        fun create(parent: ViewGroup): DiyWallpaperViewHolder {
            // attachToParent is false because the RecyclerView adds the item view itself.
            val binding = ItemGeneralRatioviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return DiyWallpaperViewHolder(binding)
        }
    }

}
