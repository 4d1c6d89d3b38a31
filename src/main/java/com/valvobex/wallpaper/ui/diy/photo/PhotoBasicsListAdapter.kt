/*
 * Shows a list of PhotoItem entries in a RecyclerView and reports taps through onItemClick.
 * refresh replaces the contents. Each created holder gets one click listener that looks up its
 * current position when tapped.
 */
package com.valvobex.wallpaper.ui.diy.photo

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.data.model.diy.PhotoItem
import com.valvobex.wallpaper.databinding.ItemDiyPhotoBasicsBinding

class PhotoBasicsListAdapter : RecyclerView.Adapter<BasicsViewHolder>() {

    private val basicsList = ArrayList<PhotoItem>()

    var onItemClick: ((PhotoItem, index: Int) -> Unit)? = null

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Dropping the callback on detach releases whatever the lambda captured.
        onItemClick = null
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refresh(list: List<PhotoItem>) {
        // The entries are copied into this adapter's own list, so later changes to the caller's
        // list do not affect it.
        basicsList.clear()
        basicsList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BasicsViewHolder, position: Int) {
        holder.bind(basicsList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasicsViewHolder {
        val binding = ItemDiyPhotoBasicsBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        val holder = BasicsViewHolder(binding)
        holder.itemView.setOnClickListener {
            // The position is read at click time, since a holder is reused for different rows;
            // NO_POSITION means the holder has no current item.
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemClick?.invoke(basicsList[index], index)
        }
        return holder
    }

    override fun getItemCount(): Int {
        return basicsList.size
    }
}
