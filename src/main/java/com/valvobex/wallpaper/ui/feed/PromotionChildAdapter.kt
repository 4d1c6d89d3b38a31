/*
 * Adapter for the horizontal list of promotion items inside one feed promotion row. refreshList
 * copies the given items into its own list and redraws every row. Clicks go through the optional
 * viewModel, so none are reported until it is set.
 */
package com.valvobex.wallpaper.ui.feed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.data.model.promotion.PromotionItem
import com.valvobex.wallpaper.databinding.ItemPromotionChildViewBinding

class PromotionChildAdapter : RecyclerView.Adapter<PromotionChildViewHolder>() {

    private var promotionList = mutableListOf<PromotionItem>()

    /**
     * PromotionViewHolder.bind sets this; while it is null, clicks do nothing.
     */
    var viewModel: WallpapersViewModel? = null

    @SuppressLint("NotifyDataSetChanged")
    fun refreshList(list: List<PromotionItem>) {
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not reach it until the next refresh.
        promotionList.clear()
        promotionList.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PromotionChildViewHolder, position: Int) {
        val data = promotionList[position]
        holder.bind(data)
        // The click sends the item and the position captured at bind time.
        holder.binding.cardChildPromotion.setOnClickListener {
            viewModel?.clickFeedPromotionItem(data, position)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PromotionChildViewHolder {

        return PromotionChildViewHolder(
            ItemPromotionChildViewBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return promotionList.size
    }
}
