/*
 * A ListAdapter over Multiple items, where each item's viewType picks the view type and subclasses
 * create and bind the holders for each type. An item click listener is attached when each holder
 * is created. Item lookups are public, including one that casts to a Multiple subtype.
 */
package com.valvobex.wallpaper.ui.base

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.data.model.Multiple
import common.ItemHolderClickListener
import common.MultipleItemCallBacks

@SuppressLint("NotifyDataSetChanged")
abstract class BaseMultipleAdapter(
    diffUtil: BaseMultipleItemCallBack = MultipleItemCallBacks.default.value
) : ListAdapter<Multiple, RecyclerView.ViewHolder>(diffUtil) {

    abstract fun createMultipleViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    abstract fun bindMultipleViewHolder(holder: RecyclerView.ViewHolder, position: Int, multiple: Multiple)

    /**
     * Trigger by item holder click
     */
    var onItemHolderClickListener: ItemHolderClickListener? = null

    /**
     * The listener is read when the holder is created, so holders made before it was set get no
     * click handler. The position is taken from bindingAdapterPosition at click time.
     */
    private fun bindChildHolderClickListener(viewHolder: RecyclerView.ViewHolder) {
        onItemHolderClickListener?.also { clickListener ->
            viewHolder.itemView.setOnClickListener {
                clickListener.onItemHolderClick(viewHolder, viewHolder.bindingAdapterPosition)
            }
        }
    }

    final override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createMultipleViewHolder(parent, viewType).also { bindChildHolderClickListener(it) }
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindMultipleViewHolder(holder, position, getItem(position))
    }

    override fun submitList(list: MutableList<Multiple>?) {
        super.submitList(list)
        notifyDataSetChanged()
    }

    @Suppress("UNCHECKED_CAST")
    fun <D : Multiple> getTargetMultiple(position: Int): D? = getItem(position) as? D

    fun getMultiple(position: Int): Multiple = getItem(position)

    public final override fun getItem(position: Int): Multiple {
        return super.getItem(position)
    }
}
