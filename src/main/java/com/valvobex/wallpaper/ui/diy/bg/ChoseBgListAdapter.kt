/*
 * Binds the background chooser grid: createMultipleViewHolder picks an album row or an image row
 * by view type, and bindMultipleViewHolder sizes each row to the screen ratio and loads remote
 * images with Glide for the image rows. Item lookup and view-type assignment come from
 * BaseMultipleAdapter.
 */
package com.valvobex.wallpaper.ui.diy.bg

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.Multiple
import com.valvobex.wallpaper.data.model.diy.ImageItem
import com.valvobex.wallpaper.ui.base.BaseMultipleAdapter
import app.util.ScreenUtils
import feed.layout.MysteryLayouts

class ChoseBgListAdapter : BaseMultipleAdapter() {

    override fun bindMultipleViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Multiple) {
        when (holder) {
            is AlbumViewHolder -> {
                val context = holder.binding.root.context
                holder.binding.rlChoseAlbum.ratio = ScreenUtils.getScreenRatio(context)
            }
            is GeneralViewHolder -> {
                // The cast is nullable, so a position whose item is null binds nothing and the
                // recycled view keeps whatever image it showed before.
                val data = getTargetMultiple(position) as ImageItem?
                data?.let {
                    val context = holder.binding.root.context
                    holder.binding.imageView.ratio = ScreenUtils.getScreenRatio(context)
                    // Glide decodes at the cell size computed for a count of 3, using first as
                    // width and second as height, and skips the memory cache so each bind reloads
                    // from the disk cache or the network.
                    val image = MysteryLayouts.getCellSizeForCount(context, 3)
                    Glide.with(holder.binding.imageView.context)
                        .load(it.imgUrl)
                        .placeholder(R.color.bg_feed_item_place_holder)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .override(image.first, image.second)
                        .into(holder.binding.imageView)
                }
            }
        }
    }

    override fun createMultipleViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only type 1 yields the album row; any other view type, including 3, falls through to the
        // image row.
        return if (viewType == CHOSE_VIEW_TYPE_ALBUM) {
            AlbumViewHolder.create(parent)
        } else {
            GeneralViewHolder.create(parent)
        }
    }

    companion object {
        const val CHOSE_VIEW_TYPE_ALBUM = 1
        const val CHOSE_VIEW_TYPE_NORMAL = 3
    }
}
