/*
 * Binds subscription plans to rows with a single selection. A row tap updates selectedPosition and
 * rebinds the old and new rows, so only one row shows the checked icon. submitList replaces all
 * items but keeps selectedPosition. A selection can therefore outlast a list change, and
 * selectedSku then returns null if the position no longer exists.
 */
package com.valvobex.wallpaper.ui.subscribe

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.SubscribeItemBinding

class SubscribeAdapter(
  private val viewModel: SubscriptionViewModel
) : RecyclerView.Adapter<SubscribeAdapter.SubscribeViewHolder>() {

  private val items = ArrayList<Subs>()
  /**
   * Starts at 0, so the first plan is preselected.
   */
  private var selectedPosition = 0

  /**
   * getOrNull returns null for an empty list or a stale position instead of throwing.
   */
  val selectedSku get() = items.getOrNull(selectedPosition)?.sku

  private fun onSelectedChanged(selected: Int) {
    val old = selectedPosition
    selectedPosition = selected
    // Both the old and the new row are rebound so their icons swap; tapping the selected row
    // rebinds it twice, which is harmless.
    notifyItemChanged(old)
    notifyItemChanged(selected)
  }

  @SuppressLint("NotifyDataSetChanged")
  fun submitList(list: List<Subs>) {
    items.clear()
    items.addAll(list)
    notifyDataSetChanged()
  }

  override fun onBindViewHolder(holder: SubscribeViewHolder, position: Int) {
    holder.bind(viewModel, items[position], selectedPosition == position)
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscribeViewHolder {
    val binding = SubscribeItemBinding.inflate(
      /* inflater = */ LayoutInflater.from(parent.context),
      /* parent = */ parent,
      /* attachToParent = */ false
    )
    val holder = SubscribeViewHolder(binding)
    holder.itemView.setOnClickListener {
      this.onSelectedChanged(holder.bindingAdapterPosition)
    }
    return holder
  }

  override fun getItemCount(): Int {
    return items.size
  }

  class SubscribeViewHolder(
    private val binding: SubscribeItemBinding
  ) : RecyclerView.ViewHolder(binding.root) {

    private var viewModel: SubscriptionViewModel? = null
    private var subs: Subs? = null

    fun bind(viewModel: SubscriptionViewModel, subs: Subs, selected: Boolean) {
      this.viewModel = viewModel
      this.subs = subs
      val icon = if (selected) R.drawable.ic_subscribe_plan_checked else R.drawable.ic_subscribe_plan_normal
      val context = itemView.context
      // Period codes 1 to 4 pick the prefix and unit strings, and any other code gives empty
      // strings. For example, period 2 passes the monthly and month strings, together with the
      // price, into subscribe_plan.
      val prefixString = when (subs.period) {
        1 -> context.getString(R.string.weekly)
        2 -> context.getString(R.string.monthly)
        3 -> context.getString(R.string.quarter)
        4 -> context.getString(R.string.yearly)
        else -> ""
      }
      val unitString = when (subs.period) {
        1 -> context.getString(R.string.week)
        2 -> context.getString(R.string.month)
        3 -> context.getString(R.string.quarterly)
        4 -> context.getString(R.string.year)
        else -> ""
      }
      val text = context.getString(R.string.subscribe_plan, prefixString, subs.price, unitString)
      binding.titleTV.text = text
      binding.titleTV.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
    }
  }
}
