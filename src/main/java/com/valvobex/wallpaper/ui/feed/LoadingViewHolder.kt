/*
 * Holds the row shown while more feed items load; create inflates the layout against the parent
 * for sizing but does not attach it, so RecyclerView can add the root itself.
 */
package com.valvobex.wallpaper.ui.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.ItemLoadingMoreBinding

internal class LoadingViewHolder(itemLoadMoreBinding: ItemLoadingMoreBinding) :
    RecyclerView.ViewHolder(itemLoadMoreBinding.root) {
    companion object {

        fun create(parent: ViewGroup): LoadingViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val itemLoadMoreBinding = ItemLoadingMoreBinding.inflate(inflater, parent, false)
            return LoadingViewHolder(itemLoadMoreBinding)
        }
    }
}
