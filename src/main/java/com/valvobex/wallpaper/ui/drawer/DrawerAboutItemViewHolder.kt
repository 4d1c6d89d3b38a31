/*
 * Holds the drawer's about row and writes the item's version string into its text view when bound.
 */
package com.valvobex.wallpaper.ui.drawer

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.DrawerItemAboutBinding
import drawer.DrawerAboutItem

class DrawerAboutItemViewHolder(
    private val binding: DrawerItemAboutBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(drawerAboutItem: DrawerAboutItem) {
        binding.versionTV.text = drawerAboutItem.version
    }

    companion object
}
