/*
 * Wraps one inflated ItemChangeIconBinding. create inflates it against the parent without
 * attaching it, because RecyclerView attaches rows itself, and binding() hands the views to the
 * caller to fill in.
 */
package com.valvobex.wallpaper.icon.ui.adapter.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.ItemChangeIconBinding

class ChangeIconViewHolder(
    private val binding: ItemChangeIconBinding
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): ChangeIconViewHolder {
            val binding =
                ItemChangeIconBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ChangeIconViewHolder(binding)
        }
    }

    fun binding(): ItemChangeIconBinding = binding

}
