/*
 * Holds the inflated pager page binding so the pager adapter can reach that page's store list
 * view.
 */
package com.valvobex.wallpaper.ui.puzzle.store

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.ItemStorePagerBinding

class PuzzleStoreViewHolder(val binding: ItemStorePagerBinding) : RecyclerView.ViewHolder(binding.root) {
    companion object {
    }
}
