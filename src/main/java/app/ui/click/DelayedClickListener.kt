/*
 * One click listener that branches on type: 0 forwards an icon to the adapter, 1 throttles a view
 * callback, 2 reports a view holder's adapter position, 3 passes a product item, and any other
 * value passes a wallpaper. target and action are cast unchecked, so a mismatched pair throws
 * ClassCastException on click.
 */
package app.ui.click

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import common.ItemHolderClickListener
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.Wallpaper
import com.valvobex.wallpaper.data.model.promotion.ProductItem
import com.valvobex.wallpaper.icon.model.IconsItem
import com.valvobex.wallpaper.icon.ui.adapter.IconListAdapter

class DelayedClickListener(
    val target: Any,
    val action: Any,
    val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> (target as IconListAdapter).onItemClick((action as IconsItem).icon)
            1 -> {
                // Runs the block only when the delay stored on the view has passed since the last click
                val view = target as View
                val current = System.currentTimeMillis()
                val last = if (view.getTag(R.id.triggerLastTimeKey) != null) {
                    view.getTag(R.id.triggerLastTimeKey) as Long
                } else {
                    0L
                }
                val delay = current - last
                val saveDelay = if (view.getTag(R.id.triggerDelayKey) != null) {
                    view.getTag(R.id.triggerDelayKey) as Long
                } else {
                    -1L
                }
                // With no stored delay, saveDelay is -1, so every click passes; with delay 500 and
                // a last click at 1000, a click at 1400 gives 400 and is dropped.
                val isBetweenDelay = delay >= saveDelay
                // The time is stored even for dropped clicks, so repeated clicks within the delay
                // keep blocking the callback.
                view.setTag(R.id.triggerLastTimeKey, current)
                if (isBetweenDelay) {
                    (action as (View) -> Unit)(view)
                }
            }
            2 -> (action as ItemHolderClickListener).onItemHolderClick(
                target as RecyclerView.ViewHolder,
                target.bindingAdapterPosition
            )
            3 -> (target as (ProductItem) -> Unit).invoke(action as ProductItem)
            else -> (target as (Wallpaper) -> Unit).invoke(action as Wallpaper)
        }
    }
}
