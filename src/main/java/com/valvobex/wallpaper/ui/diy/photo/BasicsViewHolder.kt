/*
 * Binds one PhotoItem into a list row: its text goes on a single TextView, and its srcCompat
 * drawable is placed above that text at the drawable's own intrinsic size.
 */
package com.valvobex.wallpaper.ui.diy.photo

import androidx.recyclerview.widget.RecyclerView

import com.valvobex.wallpaper.data.model.diy.PhotoItem
import com.valvobex.wallpaper.databinding.ItemDiyPhotoBasicsBinding

class BasicsViewHolder(private val binding: ItemDiyPhotoBasicsBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: PhotoItem) {
        binding.tvPhotoBasics.setText(data.text)
        binding.tvPhotoBasics.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null, data.srcCompat, null, null
        )
    }

    companion object {

    }
}
