/*
 * Wraps an ItemChangeIconNoVipBinding as a RecyclerView row, and binding() hands its views to the
 * caller to fill in.
 */
package com.valvobex.wallpaper.icon.ui.adapter.holder

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.ItemChangeIconNoVipBinding

class ChangeNotVipViewHolder(
    private val binding: ItemChangeIconNoVipBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object;

    fun binding(): ItemChangeIconNoVipBinding = binding

}
