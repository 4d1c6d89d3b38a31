/*
 * Binds the VIP task card through data binding alone: the view model and lifecycle owner become
 * layout variables and are applied at once, with no other per-item data.
 */
package com.valvobex.wallpaper.ui.coins.vh

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.CoinCenterVipTaskBinding
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel

class VipTaskViewHolder(private val binding: CoinCenterVipTaskBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(lifecycleOwner: LifecycleOwner, viewModel: CoinsCenterViewModel) {
        binding.lifecycleOwner = lifecycleOwner
        binding.viewModel = viewModel
        binding.executePendingBindings()
    }

    companion object
}
