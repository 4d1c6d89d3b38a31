/*
 * Holds the inflated album-entry row binding for the background chooser list; create inflates the
 * layout against the parent for layout params without attaching it, since RecyclerView attaches
 * rows itself.
 */
package com.valvobex.wallpaper.ui.diy.bg

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.ItemChoseBgAlbumBinding

class AlbumViewHolder(val binding: ItemChoseBgAlbumBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        fun create(parent: ViewGroup): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return AlbumViewHolder(ItemChoseBgAlbumBinding.inflate(inflater, parent, false))
        }
    }
}
