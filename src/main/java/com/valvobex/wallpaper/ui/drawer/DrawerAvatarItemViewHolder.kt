/*
 * Wraps the inflated avatar row for the drawer list; it keeps no binding and binds no data.
 */
package com.valvobex.wallpaper.ui.drawer

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.DrawerItemAvatarBinding

class DrawerAvatarItemViewHolder(
    binding: DrawerItemAvatarBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object
}
