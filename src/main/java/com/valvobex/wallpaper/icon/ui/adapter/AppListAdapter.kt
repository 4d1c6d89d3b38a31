/*
 * Shows a replaceable list of AppInfo entries in a RecyclerView, each row drawn by an
 * AppListViewHolder over an inflated ItemAppListBinding. setList swaps the whole backing list and
 * redraws every row, and onBindViewHolder binds each row and sends taps to onItemClick, which does
 * nothing unless a subclass overrides it.
 */
package com.valvobex.wallpaper.icon.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.ItemAppListBinding
import com.valvobex.wallpaper.icon.model.AppInfo
import com.valvobex.wallpaper.icon.ui.adapter.holder.AppListViewHolder

open class AppListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: MutableList<AppInfo> = mutableListOf()

    /**
     * Copies the entries into the adapter's own list, so later changes to the passed list don't
     * show here; notifyDataSetChanged then rebinds every row.
     */
    fun setList(appInfos: List<AppInfo>) {
        items.clear()
        items.addAll(appInfos)
        notifyDataSetChanged()
    }

    fun getData(position: Int): AppInfo = items[position]

    override fun getItemCount(): Int = items.size

    /**
     * Every row has the same view type, so onCreateViewHolder ignores viewType.
     */
    override fun getItemViewType(position: Int): Int = R.layout.item_app_list

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            ItemAppListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AppListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as AppListViewHolder).let {
            val item = items[position]
            it.bind(item)
            it.itemView.setOnClickListener {
                onItemClick(items[position])
            }
        }
    }

    open fun onItemClick(appInfo: AppInfo) {}
}
