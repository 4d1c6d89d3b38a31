/*
 * Renders a fixed list of IconItem entries as three kinds of rows: icon previews, tips and loading
 * rows. getItemViewType maps each entry's class to a layout id, and onCreateViewHolder maps that
 * id back to a holder. onBindViewHolder binds only icon rows and sends their taps to onItemClick
 * with the entry's IconBean. The adapter keeps the list it is given and has no method of its own
 * to change it.
 */
package com.valvobex.wallpaper.icon.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.IconsItemBinding
import com.valvobex.wallpaper.databinding.IconsTipBinding
import com.valvobex.wallpaper.icon.model.IconBean
import com.valvobex.wallpaper.icon.model.IconItem
import com.valvobex.wallpaper.icon.model.IconLoadingItem
import com.valvobex.wallpaper.icon.model.IconsItem
import com.valvobex.wallpaper.icon.model.IconsTip
import com.valvobex.wallpaper.icon.ui.adapter.holder.IconTipViewHolder
import com.valvobex.wallpaper.icon.ui.adapter.holder.IconsItemViewHolder
import com.valvobex.wallpaper.ui.feed.LoadingViewHolder

open class IconListAdapter(
    private val items: List<IconItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Any IconItem subtype not listed here falls back to the loading layout, the same as
     * IconLoadingItem.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is IconsItem -> R.layout.icons_item
            is IconLoadingItem -> R.layout.item_loading_more
            is IconsTip -> R.layout.icons_tip
            else -> R.layout.item_loading_more
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.icons_item -> {
                val binding = IconsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                IconsItemViewHolder(binding)
            }
            R.layout.icons_tip -> {
                val binding = IconsTipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                IconTipViewHolder(binding)
            }
            // Unknown view types also get a loading row, matching the fallback in getItemViewType.
            R.layout.item_loading_more -> LoadingViewHolder.create(parent)
            else -> LoadingViewHolder.create(parent)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Tip and loading rows need no binding, and an IconsItem whose holder is not an
        // IconsItemViewHolder is skipped too.
        when (val item = items[position]) {
            is IconsItem -> {
                when (holder) {
                    is IconsItemViewHolder -> {
                        holder.bind(item.icon)
                        holder.itemView.setOnClickListener {
                            onItemClick(item.icon)
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Does nothing by default; override it to react to taps on icon rows.
     */
    open fun onItemClick(item: IconBean) {}
}
