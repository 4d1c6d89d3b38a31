package common

import androidx.recyclerview.widget.RecyclerView

fun interface ItemHolderClickListener {
    fun onItemHolderClick(holder: RecyclerView.ViewHolder, position: Int)
}
