/*
 * Holds the inflated wallpaper card binding so the adapter can fill its views on each bind.
 */
package com.valvobex.wallpaper.ui.my

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.ItemMyWallpaperBinding

class MyWallpaperViewHolder(val binding: ItemMyWallpaperBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object
}
