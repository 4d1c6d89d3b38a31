/*
 * Holds the inflated image-cell binding whose imageView ChoseBgListAdapter sizes and fills; create
 * inflates against the parent for layout params without attaching, since RecyclerView attaches
 * rows itself.
 */
package com.valvobex.wallpaper.ui.diy.bg

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.ItemGeneralRatioviewBinding

class GeneralViewHolder(val binding: ItemGeneralRatioviewBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return GeneralViewHolder(ItemGeneralRatioviewBinding.inflate(inflater, parent, false))
        }
    }
}
