/*
 * Binds one section title row of the feed: create inflates the row without attaching it to the
 * parent, and bind pushes the section item into the data binding and sets the title's icon.
 */
package com.valvobex.wallpaper.ui.feed

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.SectionItem
import com.valvobex.wallpaper.databinding.SectionTitleItemBinding

class SectionTitleViewHolder private constructor(private val binding: SectionTitleItemBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: SectionItem) {
        binding.apply {
            this.item = item
            executePendingBindings()
        }
        // The icon is set on every bind, at its intrinsic size, in the start slot so it follows
        // layout direction.
        binding.titleTV.let {
            it.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.section_title_leading, 0, 0, 0
            )
        }
    }

    companion object {
        fun create(parent: ViewGroup): SectionTitleViewHolder {
            return SectionTitleViewHolder(
                SectionTitleItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }
}
