/*
 * Wraps an IconsTipBinding as a RecyclerView row; it binds nothing, so the layout shows as
 * inflated.
 */
package com.valvobex.wallpaper.icon.ui.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.IconsTipBinding

class IconTipViewHolder(
    private val binding: IconsTipBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object

}
