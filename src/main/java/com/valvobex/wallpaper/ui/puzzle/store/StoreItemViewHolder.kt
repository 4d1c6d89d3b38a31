/*
 * Binds one store row: its title and icon come from the store type, and its price button's look
 * comes from comparing the price with the user's coins. A loading flag hides both action buttons
 * and shows a spinner. Otherwise either the reward button or the coin button is shown, chosen by
 * the item type. Every visual state is set on each bind, so a recycled row keeps nothing from its
 * last item.
 */
package com.valvobex.wallpaper.ui.puzzle.store

import androidx.recyclerview.widget.RecyclerView
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.puzzle.StoreItem
import com.valvobex.wallpaper.databinding.ItemPuzzleStoreBinding
import extensions.invisible
import extensions.visible

class StoreItemViewHolder(val binding: ItemPuzzleStoreBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
    }

    /**
     * storeType 1 gives the hint title and icon; any other value, including 2, gives the life
     * ones, and the item amount fills the title.
     */
    fun bind(storeItem: StoreItem, storeType: Int, currentUserCoin: Int) {

        val context = binding.root.context
        val title: String
        val actionIcon: Int
        when (storeType) {
            1 -> {
                title = context.getString(R.string.puzzle_store_hint_text, storeItem.amount)
                actionIcon = R.drawable.ic_puzzles_power_hints
            }

            else -> {
                title = context.getString(R.string.puzzle_store_life_text, storeItem.amount)
                actionIcon = R.drawable.ic_puzzles_power_life
            }
        }

        binding.tvStoreTitle.text = title
        binding.ivStoreAction.setImageResource(actionIcon)
        binding.tvCoinAction.text = "${storeItem.price}"
        // Equal counts as affordable: price 50 with 50 coins gets the active coin icon and green
        // background, while 50 with 40 coins gets the disabled icon and grey one.
        if (storeItem.price <= currentUserCoin) {
            binding.tvCoinAction.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_puzzle_coin, // end 图标
                0
            )
            binding.tvCoinAction.setBackgroundResource(R.drawable.bg_layer_shape_70e7c3_0cda92)
        } else {
            binding.tvCoinAction.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.ic_puzzle_coin_unable, // end 图标
                0
            )
            binding.tvCoinAction.setBackgroundResource(R.drawable.bg_layer_shape_c5c5c5_a5a5a5)
        }

        // The loading state takes priority over the item type, so neither button can be tapped
        // while an item is loading.
        if (storeItem.loading) {
            binding.tvCoinAction.invisible()
            binding.ivRewardAction.invisible()
            binding.loadingBar.visible()
            binding.loadingBar.isIndeterminate = true

        } else {
            // item type 1 is unlocked by a reward action, other items are paid with coins
            if (storeItem.type == 1) {
                binding.tvCoinAction.invisible()
                binding.ivRewardAction.visible()
            } else {
                binding.ivRewardAction.invisible()
                binding.tvCoinAction.visible()
            }
            binding.loadingBar.invisible()
        }

    }

}
