/*
 * RecyclerView view holder for the set-success header row; it passes the binding's root to the
 * base class and does not keep the binding itself.
 */
package com.valvobex.wallpaper.ui.setas

import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.ItemSetWpSuccessHeaderBinding

class SuccessHeaderViewHolder(binding: ItemSetWpSuccessHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {
    companion object Companion
}
