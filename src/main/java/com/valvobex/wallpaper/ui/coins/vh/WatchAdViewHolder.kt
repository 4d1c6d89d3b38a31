/*
 * Binds a watch-ad task row. The layout observes the shared view model, and the title and the
 * reward text on the button come from the WatchAdItem.
 */
package com.valvobex.wallpaper.ui.coins.vh

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.WatchAdBinding
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel
import com.valvobex.wallpaper.ui.coins.WatchAdItem

class WatchAdViewHolder(private val binding: WatchAdBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(
        lifecycleOwner: LifecycleOwner,
        viewModel: CoinsCenterViewModel,
        watchAdItem: WatchAdItem
    ) {
        binding.lifecycleOwner = lifecycleOwner
        binding.viewModel = viewModel
        binding.executePendingBindings()
        binding.titleTV.text = watchAdItem.title
        // The reward goes through R.string.value, using the button's context for the resource
        // lookup.
        binding.adCta.text = binding.adCta.context.getString(R.string.value, watchAdItem.reward)
    }

    companion object
}
