/*
 * Binds a mystery feed cell, sizing its gift image and title from the cell size of the wallpaper's
 * grid. Layout params are computed once per effectGrid value and kept in
 * MysteryLayouts.layoutParamsCache, which every holder shares. Title and button text sizes and
 * button padding come from MysteryLayouts.getMysteryParams, with a large set for effectGrid 2 and
 * a small set otherwise. A click on the root passes the wallpaper to the callback.
 */
package com.valvobex.wallpaper.ui.feed

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.databinding.WallpaperItemMysteryBinding
import feed.layout.MysteryLayouts

class MysteryWallpaperViewHolder private constructor(
    private val binding: WallpaperItemMysteryBinding,
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(wallpaper: Wallpaper, onItemClick: (Wallpaper) -> Unit) {
        // Flushes pending data-binding work before the views are changed directly below.
        binding.executePendingBindings()

        val context = binding.root.context
        // effectGrid serves both as the cache key and as the count passed to getCellSizeForCount.
        val categoryId = wallpaper.sectionItem.effectGrid

        val sizeCache = MysteryLayouts.sizeCache
        val layoutParamsCache = MysteryLayouts.layoutParamsCache
        // The block runs only on a cache miss; later binds with the same effectGrid get the same
        // two LayoutParams objects, shared by every holder of that grid.
        val (giftParams, titleParams) = layoutParamsCache.getOrPut(categoryId) {
            val cellSize = MysteryLayouts.getCellSizeForCount(context, categoryId)

            // The gift is square at 57% of the cell width, truncated to Int: a width of 300 gives
            // 171 by 171.
            val giftSize = (cellSize.first * 0.57f).toInt()
            val giftLayoutParams = LinearLayout.LayoutParams(giftSize, giftSize)

            // The title height is 32% of the cell height and its width wraps content: a height of
            // 400 gives 128.
            val textHeight = (cellSize.second * 0.32f).toInt()
            val textLayoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                textHeight
            )

            Pair(giftLayoutParams, textLayoutParams)
        }

        // effectGrid 2 picks the large text sizes and padding and any other value picks the small
        // ones; COMPLEX_UNIT_PX means the values are raw pixels, not sp.
        if (categoryId == 2) {
            binding.tvMysteryTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                MysteryLayouts.getMysteryParams().largeTitleSize
            )
            binding.btnMysteryVerify.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                MysteryLayouts.getMysteryParams().largeButtonTextSize
            )
            binding.btnMysteryVerify.setPadding(
                MysteryLayouts.getMysteryParams().largeButtonPadding.left,
                MysteryLayouts.getMysteryParams().largeButtonPadding.top,
                MysteryLayouts.getMysteryParams().largeButtonPadding.right,
                MysteryLayouts.getMysteryParams().largeButtonPadding.bottom
            )
        } else {
            binding.tvMysteryTitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                MysteryLayouts.getMysteryParams().smallTitleSize
            )
            binding.btnMysteryVerify.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                MysteryLayouts.getMysteryParams().smallButtonTextSize
            )
            binding.btnMysteryVerify.setPadding(
                MysteryLayouts.getMysteryParams().smallButtonPadding.left,
                MysteryLayouts.getMysteryParams().smallButtonPadding.top,
                MysteryLayouts.getMysteryParams().smallButtonPadding.right,
                MysteryLayouts.getMysteryParams().smallButtonPadding.bottom
            )
        }

        // Params are assigned on every bind so that a recycled holder takes the size for the new
        // wallpaper's grid.
        binding.ivMysteryGift.layoutParams = giftParams
        binding.tvMysteryTitle.layoutParams = titleParams

        // The listener is replaced on each bind, so a reused view reports the wallpaper it now
        // shows.
        binding.root.setOnClickListener {
            onItemClick(wallpaper)
        }
    }

    companion object {
        fun create(parent: ViewGroup): MysteryWallpaperViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = WallpaperItemMysteryBinding.inflate(inflater, parent, false)
            return MysteryWallpaperViewHolder(binding)
        }
    }
}
