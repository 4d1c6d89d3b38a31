/*
 * Custom view that wraps a vertical RecyclerView backed by a StoreListAdapter and tags the list
 * with a store type. It keeps storeItems, its own list of the same StoreItem objects the adapter
 * shows, so the pager can change loading flags and then refresh the adapter. Row taps from the
 * adapter carry only a position; this view adds its storeType before passing them on through
 * onItemClickListener.
 */
package com.valvobex.wallpaper.ui.puzzle.store

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.view.SimpleRectItemDecoration
import com.valvobex.wallpaper.data.model.puzzle.StoreItem

class StoreListView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var onItemClickListener: ((storeType: Int, itemPosition: Int) -> Unit)? = null
    val storeItems: MutableList<StoreItem> = ArrayList()
    var storeType: Int = 1

    val storeListAdapter = StoreListAdapter()

    init {
        // The inner RecyclerView is built with this view's own attribute set.
        val recyclerView = RecyclerView(context, attrs)
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = storeListAdapter

        val itemSpaceTopBottom =
            resources.getDimensionPixelSize(R.dimen.puzzle_store_item_space_top_bottom)
        val itemSpaceStartEnd =
            resources.getDimensionPixelSize(R.dimen.puzzle_store_item_space_start_end)
        val itemSpaceNormal = resources.getDimensionPixelSize(R.dimen.puzzle_store_item_space_normal)

        // The first and last rows get the top/bottom space on their outer edge and the normal
        // space inside; all other rows get the normal space on both edges.
        val firstItemRect =
            Rect(itemSpaceStartEnd, itemSpaceTopBottom, itemSpaceStartEnd, itemSpaceNormal)
        val lastItemRect =
            Rect(itemSpaceStartEnd, itemSpaceNormal, itemSpaceStartEnd, itemSpaceTopBottom)
        val normalItemRect =
            Rect(itemSpaceStartEnd, itemSpaceNormal, itemSpaceStartEnd, itemSpaceNormal)
        recyclerView.addItemDecoration(
            SimpleRectItemDecoration(firstItemRect, lastItemRect, normalItemRect)
        )

        this.addView(recyclerView)
        // storeType is read at tap time, so a later change to it also changes what taps report.
        this.storeListAdapter.onBuyItemClickListener = {
            onItemClickListener?.invoke(storeType, it)
        }
    }

    /**
     * Copies storeType into the adapter before refreshing, so the caller must set storeType before
     * calling this.
     */
    fun setStoreList(storeList: List<StoreItem>) {
        storeItems.clear()
        storeItems.addAll(storeList)
        storeListAdapter.storeType = storeType
        storeListAdapter.refreshStoreList(storeItems)
    }

    /**
     * Passes the coin count to the adapter, whose setter redraws every row.
     */
    fun setCurrentUserCoin(userCoin: Int) {
        storeListAdapter.currentUserCoin = userCoin
    }

}
