/*
 * Binds a continuous check-in card. The data-binding layout observes the view model through the
 * given lifecycle owner, and a nested adapter lists the item's sub-tasks.
 */
package com.valvobex.wallpaper.ui.coins.vh

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.ContinuousCheckInBinding
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel
import com.valvobex.wallpaper.ui.coins.adapter.ContinuousCheckInSubTasksAdapter
import com.valvobex.wallpaper.ui.coins.ContinuousCheckInItem

class ContinuousCheckInViewHolder(private val binding: ContinuousCheckInBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        lifecycleOwner: LifecycleOwner,
        viewModel: CoinsCenterViewModel,
        continuousCheckInItem: ContinuousCheckInItem
    ) {
        binding.lifecycleOwner = lifecycleOwner
        binding.viewModel = viewModel
        // A new adapter is built on every bind, so a recycled row never shows the sub-tasks of its
        // earlier item.
        val adapter = ContinuousCheckInSubTasksAdapter()
        adapter.submitList(continuousCheckInItem.subTasks)
        binding.continuousCheckTasksRV.adapter = adapter
        // Applies the layout variables now rather than on the next frame.
        binding.executePendingBindings()
        binding.continuousCheckInTitleTV.text = continuousCheckInItem.title
    }

    companion object
}
