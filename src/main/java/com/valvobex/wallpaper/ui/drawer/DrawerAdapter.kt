/*
 * RecyclerView adapter for the navigation drawer that keeps its own list of DrawerItem.
 * getItemViewType returns a layout resource id chosen by the item's class, and onCreateViewHolder
 * maps that id back to a holder type. Only entry and about rows receive data in onBindViewHolder;
 * avatar and divider rows show their static layouts.
 */
package com.valvobex.wallpaper.ui.drawer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.DrawerItemAboutBinding
import com.valvobex.wallpaper.databinding.DrawerItemAvatarBinding
import com.valvobex.wallpaper.databinding.DrawerItemDividerBinding
import com.valvobex.wallpaper.databinding.DrawerItemEntryBinding
import drawer.DividerItem
import drawer.DrawerAboutItem
import drawer.DrawerDividerItem
import drawer.DrawerEntryItem
import drawer.DrawerItem

class DrawerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = ArrayList<DrawerItem>()

    /**
     * Replaces the whole list without diffing: with 5 old items and 3 new ones, rows 0–4 are
     * reported removed and rows 0–2 inserted. An empty list just clears the drawer.
     */
    fun submitList(list: List<DrawerItem>) {
        val size = items.size
        items.clear()
        notifyItemRangeRemoved(0, size)

        items.addAll(list)
        notifyItemRangeInserted(0, list.size)
    }

    /**
     * The layout id doubles as the view type. DividerItem maps to the avatar layout and
     * DrawerDividerItem to the divider layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when (item) {
            is DividerItem -> R.layout.drawer_item_avatar
            is DrawerDividerItem -> R.layout.drawer_item_divider
            is DrawerAboutItem -> R.layout.drawer_item_about
            is DrawerEntryItem -> R.layout.drawer_item_entry
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The safe casts skip binding silently if a holder of another type arrives for this
        // position.
        when (val item = items[position]) {
            is DrawerEntryItem -> (holder as? DrawerEntryItemViewHolder)?.bind(item)
            is DrawerAboutItem -> (holder as? DrawerAboutItemViewHolder)?.bind(item)
            else -> {
                // No-op
            }
        }
    }

    /**
     * Expects the ids produced by getItemViewType; any id not listed falls through to a divider
     * holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.drawer_item_entry -> {
                DrawerItemEntryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .let { DrawerEntryItemViewHolder(it) }
            }
            R.layout.drawer_item_avatar -> {
                DrawerItemAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .let { DrawerAvatarItemViewHolder(it) }
            }
            R.layout.drawer_item_about -> {
                DrawerItemAboutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .let { DrawerAboutItemViewHolder(it) }
            }
            else -> {
                DrawerItemDividerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                    .let { DrawerDividerItemViewHolder(it) }
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
