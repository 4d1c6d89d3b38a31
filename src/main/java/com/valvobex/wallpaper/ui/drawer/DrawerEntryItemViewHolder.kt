/*
 * Fills a drawer entry row from a DrawerEntryItem: icon, name, and the item's click handler on the
 * whole row.
 */
package com.valvobex.wallpaper.ui.drawer

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.DrawerItemEntryBinding
import drawer.DrawerEntryItem

class DrawerEntryItemViewHolder(
    private val binding: DrawerItemEntryBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: DrawerEntryItem) {
        binding.apply {
            // A null icon leaves whatever drawable the view already shows.
            item.icon?.let { iconIV.setImageDrawable(it) }
            nameTV.text = item.name
            // Setting the listener on every bind replaces the one left from the previous item on a
            // recycled row.
            root.setOnClickListener(item.onClick)
        }
    }

    companion object
}
