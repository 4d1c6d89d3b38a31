/*
 * Makes the whole lucky spin row a click target that asks the most recently bound view model to
 * start a spin.
 */
package com.valvobex.wallpaper.ui.coins.vh

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.ItemLuckySpinBinding
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel

class LuckySpinViewHolder(private val binding: ItemLuckySpinBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private var _viewModel: CoinsCenterViewModel? = null

    fun bind(data: CoinsCenterViewModel) {
        _viewModel = data
        binding.root.setOnClickListener {
            _viewModel?.startLuckySpin()
        }
    }

    companion object
}
