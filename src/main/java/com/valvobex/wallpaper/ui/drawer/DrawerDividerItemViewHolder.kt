/*
 * Wraps the inflated divider row for the drawer list; it keeps no binding reference and binds
 * nothing.
 */
package com.valvobex.wallpaper.ui.drawer

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.DrawerItemDividerBinding

class DrawerDividerItemViewHolder(
    binding: DrawerItemDividerBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object
}
