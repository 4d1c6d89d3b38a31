/*
 * Adapter for the rows of one store list, holding its own copy of the items plus the store type
 * and coin count that each row needs in order to bind. Changing the coins or the list redraws
 * every row. Taps on a row's coin or reward button both report that row's position through
 * onBuyItemClickListener.
 */
package com.valvobex.wallpaper.ui.puzzle.store

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.data.model.puzzle.StoreItem
import com.valvobex.wallpaper.databinding.ItemPuzzleStoreBinding

class StoreListAdapter : RecyclerView.Adapter<StoreItemViewHolder>() {

    private val storeItemList: MutableList<StoreItem> = ArrayList()

    /**
     * Read only during binding, so a change takes effect at the next refresh; StoreListView sets
     * it before calling refreshStoreList.
     */
    var storeType: Int = 1

    var onBuyItemClickListener: ((itemPosition: Int) -> Unit)? = null

    @set:SuppressLint("NotifyDataSetChanged")
    var currentUserCoin: Int = 0
        set(userCoin) {
            field = userCoin
            notifyDataSetChanged()
        }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshStoreList(itemList: List<StoreItem>) {
        storeItemList.clear()
        storeItemList.addAll(itemList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: StoreItemViewHolder, position: Int) {
        val storeItem = storeItemList[position]
        holder.bind(storeItem, storeType, currentUserCoin)
        // The position is captured when the row binds; since each list change redraws all rows, it
        // stays in step with storeItemList.
        holder.binding.tvCoinAction.setOnClickListener {
            onBuyItemClickListener?.invoke(position)
        }
        holder.binding.ivRewardAction.setOnClickListener {
            onBuyItemClickListener?.invoke(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemPuzzleStoreBinding.inflate(inflater, parent, false)
        return StoreItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return storeItemList.size
    }

}
