/*
 * Displays theme pack entries mixed with loading rows. getItemViewType uses layout resource ids as
 * view types, and onCreateViewHolder turns those ids into a ThemePackItemViewHolder or a
 * LoadingViewHolder. onBindViewHolder binds only pack entries and routes their taps to
 * onItemClick, which does nothing unless a subclass overrides it.
 */
package com.valvobex.wallpaper.ui.themes

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.ThemepackItemBinding
import com.valvobex.wallpaper.ui.feed.LoadingViewHolder
import com.valvobex.wallpaper.ui.themes.model.ThemePackItem
import com.valvobex.wallpaper.ui.themes.model.ThemesItem

open class ThemePackAdapter(private val items: List<ThemesItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Any ThemesItem other than Item falls back to the loading layout, so such entries appear as
     * loading rows.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is ThemesItem.Item -> R.layout.themepack_item
            is ThemesItem.LoadingItem -> R.layout.item_loading_more
            else -> R.layout.item_loading_more
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item) {
            is ThemesItem.Item -> {
                // The click listener is set again on every bind, so a recycled view always reports
                // the item at its current position.
                if (holder is ThemePackItemViewHolder) {
                    holder.bind(item.item)
                    holder.itemView.setOnClickListener {
                        onItemClick(item.item)
                    }
                }
            }
            is ThemesItem.LoadingItem -> {
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.themepack_item -> ThemePackItemViewHolder(
                ThemepackItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            R.layout.item_loading_more -> LoadingViewHolder.create(parent)
            else -> LoadingViewHolder.create(parent)
        }
    }

    /**
     * Subclasses override this to react to taps, and the base adapter ignores them.
     */
    open fun onItemClick(item: ThemePackItem){

    }


    /**
     * Loading rows count as positions here too.
     */
    override fun getItemCount(): Int {
        return items.size
    }
}
