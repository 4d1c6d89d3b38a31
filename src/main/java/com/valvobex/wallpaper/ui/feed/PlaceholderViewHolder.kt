/*
 * Holder with no bind method; create only inflates the placeholder layout against the parent
 * without attaching it.
 */
package com.valvobex.wallpaper.ui.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.ItemPlaceholderBinding

class PlaceholderViewHolder(val binding: ItemPlaceholderBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object {
        fun create(parent: ViewGroup): PlaceholderViewHolder {
            val binding = ItemPlaceholderBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return PlaceholderViewHolder(binding)
        }
    }
}
