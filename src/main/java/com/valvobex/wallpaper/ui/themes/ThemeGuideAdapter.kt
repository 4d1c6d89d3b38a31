/*
 * Feeds a fixed list of guide items to an effectively endless RecyclerView by reporting
 * Int.MAX_VALUE positions and mapping each position back onto the list with a modulo, always
 * creating ThemeGuideHolder cells.
 */
package com.valvobex.wallpaper.ui.themes

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valvobex.wallpaper.databinding.ItemThemeGuideBinding

import guide.ThemeGuideItem

open class ThemeGuideAdapter(private val items: List<ThemeGuideItem>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Wraps the position onto the list, so position 10 with 8 items binds items[2]; an empty
        // list makes the modulo throw ArithmeticException.
        val item = items[position % items.size]
        when (holder) {
            is ThemeGuideHolder -> {
                holder.bind(item)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return ThemeGuideHolder(
            ItemThemeGuideBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    // Practically endless list; positions wrap around the items
    override fun getItemCount(): Int {
        return Int.MAX_VALUE
    }
}
