/*
 * Pager adapter with two fixed pages, each hosting a StoreListView for one store type filled from
 * puzzleStore. It keeps every holder it creates, so coin changes and per-item loading flags can be
 * pushed into the matching page without rebinding it. Setting currentUserCoin forwards the value
 * to every created page. Clicks from any page come up through onBuyItemClickListener as store type
 * plus item position. puzzleStore must be set before pages bind, or they stay empty.
 */
package com.valvobex.wallpaper.ui.puzzle.store

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.data.model.puzzle.PuzzleStore
import com.valvobex.wallpaper.data.model.puzzle.StoreItem
import com.valvobex.wallpaper.databinding.ItemStorePagerBinding

class PuzzleStorePagerAdapter : RecyclerView.Adapter<PuzzleStoreViewHolder>() {

    var onBuyItemClickListener: ((storeType: Int, itemPosition: Int) -> Unit)? = null
    var currentUserCoin: Int = 0
        set(value) {
            field = value
            notifyListCoinState()
        }
    var puzzleStore: PuzzleStore? = null

    /**
     * Every holder from onCreateViewHolder is added here and none is removed; coin and loading
     * updates go through this list.
     */
    private val storeViewHolderList = ArrayList<PuzzleStoreViewHolder>()


    /**
     * Returns the first created page whose storeType matches, or null when none does, which the
     * callers treat as a no-op.
     */
    private fun findStoreListView(targetStoreType: Int): StoreListView? {
        storeViewHolderList.forEach {
            val storeListView = it.binding.storeList
            if (storeListView.storeType == targetStoreType) {
                return storeListView
            }
        }
        return null
    }

    private fun notifyListCoinState() {
        storeViewHolderList.forEach {
            it.binding.storeList.setCurrentUserCoin(currentUserCoin)
        }
    }

    /**
     * The adapter's list holds the same StoreItem objects as storeItems, so clearing loading here
     * shows up after the full refresh.
     */
    fun clearAllItemLading(targetStoreType: Int) {
        val targetStoreView = findStoreListView(targetStoreType)
        targetStoreView ?: return

        targetStoreView.storeItems.forEach {
            it.loading = false
        }
        targetStoreView.storeListAdapter.notifyDataSetChanged()
    }

    /**
     * Sets loading on exactly one item and clears the rest: with 3 items and loadingPosition 1 the
     * flags become false, true, false; an out-of-range position clears them all.
     */
    fun showLoadingForPosition(targetStoreType: Int, loadingPosition: Int) {
        val targetStoreView = findStoreListView(targetStoreType)
        targetStoreView ?: return
        val itemCount = targetStoreView.storeItems.size
        for (position in 0 until itemCount) {
            targetStoreView.storeItems.getOrNull(position)?.loading =
                position == loadingPosition
        }
        targetStoreView.storeListAdapter.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PuzzleStoreViewHolder, position: Int) {
        // With no store data yet the page is left unbound.
        val puzzleStore = puzzleStore ?: return
        val storeList: List<StoreItem>
        val storeType: Int
        val storeListView = holder.binding.storeList
        // page 0 is the hint store (type 1), the other page the life store (type 2)
        when (position) {
            0 -> {
                storeType = 1
                storeList = puzzleStore.hint ?: emptyList()
            }
            else -> {
                storeType = 2
                storeList = puzzleStore.life ?: emptyList()
            }
        }
        // storeType must be set before setStoreList, because setStoreList copies it into the list
        // adapter.
        storeListView.storeType = storeType
        storeListView.setCurrentUserCoin(currentUserCoin)
        storeListView.setStoreList(storeList)
        storeListView.onItemClickListener = { targetStoreType, itemPosition ->
            onBuyItemClickListener?.invoke(targetStoreType, itemPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PuzzleStoreViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemStorePagerBinding.inflate(inflater, parent, false)
        // Registering the holder lets findStoreListView and notifyListCoinState reach this page
        // later.
        return PuzzleStoreViewHolder(binding).also {
            storeViewHolderList.add(it)
        }
    }

    override fun getItemCount(): Int {
        return ITEM_COUNT
    }

    companion object {
        /**
         * Must match the two pages that onBindViewHolder maps, hint at position 0 and life for any
         * other position.
         */
        const val ITEM_COUNT = 2
    }

}
