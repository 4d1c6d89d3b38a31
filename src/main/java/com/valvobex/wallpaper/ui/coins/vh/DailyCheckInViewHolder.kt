/*
 * Binds a daily check-in row to the shared view model through data binding, then sets its title
 * and its reward button label from the item.
 */
package com.valvobex.wallpaper.ui.coins.vh

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.DailyCheckInBinding
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel
import com.valvobex.wallpaper.ui.coins.DailyCheckInItem

class DailyCheckInViewHolder(private val binding: DailyCheckInBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(
        lifecycleOwner: LifecycleOwner,
        viewModel: CoinsCenterViewModel,
        dailyCheckInItem: DailyCheckInItem
    ) {
        binding.lifecycleOwner = lifecycleOwner
        binding.viewModel = viewModel
        // Applies the layout variables at once instead of waiting for the next frame.
        binding.executePendingBindings()
        binding.titleTV.text = dailyCheckInItem.title
        // The reward is formatted through the R.string.value resource, with the reward as its
        // argument.
        binding.checkInCta.text =
            binding.checkInCta.context.getString(R.string.value, dailyCheckInItem.reward)
    }

    companion object
}
