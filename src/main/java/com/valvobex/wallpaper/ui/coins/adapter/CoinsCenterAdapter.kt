/*
 * Renders the coins center list, giving each CoinsCenterItem subtype its own layout and view
 * holder, with updates diffed by ListAdapter through CoinsCenterItemDiffCallback. The layout
 * resource id doubles as the view type, so getItemViewType, onCreateViewHolder and
 * onBindViewHolder must stay in step. The item's type picks the layout, the layout picks the
 * holder, and the holder's class decides which item cast and bind call run. The lifecycle owner
 * and view model are passed on to holders when they bind. Native ad holders and the standard ad
 * container are tracked so the host can call finish() to tear them down.
 */
package com.valvobex.wallpaper.ui.coins.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ad.placements.AdContainerRegistry
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.CoinCenterVipTaskBinding
import com.valvobex.wallpaper.databinding.CoinsCenterNativeAdBinding
import com.valvobex.wallpaper.databinding.CoinsCenterNativeAdMaxBinding
import com.valvobex.wallpaper.databinding.ContinuousCheckInBinding
import com.valvobex.wallpaper.databinding.DailyCheckInBinding
import com.valvobex.wallpaper.databinding.ItemLuckySpinBinding
import com.valvobex.wallpaper.databinding.WatchAdBinding
import com.valvobex.wallpaper.ui.coins.CoinsCenterItem
import com.valvobex.wallpaper.ui.coins.CoinsCenterItemDiffCallback
import com.valvobex.wallpaper.ui.coins.CoinsCenterMAXNativeAdItem
import com.valvobex.wallpaper.ui.coins.CoinsCenterNativeAdItem
import com.valvobex.wallpaper.ui.coins.CoinsCenterViewModel
import com.valvobex.wallpaper.ui.coins.ContinuousCheckInItem
import com.valvobex.wallpaper.ui.coins.DailyCheckInItem
import com.valvobex.wallpaper.ui.coins.LuckySpinItem
import com.valvobex.wallpaper.ui.coins.VipTaskItem
import com.valvobex.wallpaper.ui.coins.WatchAdItem
import com.valvobex.wallpaper.ui.coins.vh.CoinsCenterMAXNativeAdViewHolder
import com.valvobex.wallpaper.ui.coins.vh.CoinsCenterNativeAdViewHolder
import com.valvobex.wallpaper.ui.coins.vh.ContinuousCheckInViewHolder
import com.valvobex.wallpaper.ui.coins.vh.DailyCheckInViewHolder
import com.valvobex.wallpaper.ui.coins.vh.LuckySpinViewHolder
import com.valvobex.wallpaper.ui.coins.vh.VipTaskViewHolder
import com.valvobex.wallpaper.ui.coins.vh.WatchAdViewHolder

/**
 * destroyer receives the standard native ad containers created here, and finish() calls destroyAll
 * on it.
 */
class CoinsCenterAdapter(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: CoinsCenterViewModel,
    private val destroyer: AdContainerRegistry
) : ListAdapter<CoinsCenterItem, RecyclerView.ViewHolder>(CoinsCenterItemDiffCallback) {

    /**
     * Only the most recently bound holder of each native ad kind is kept, because each bind
     * overwrites the field; finish() reaches only these.
     */
    private var nativeHolder: CoinsCenterNativeAdViewHolder? = null
    private var nativeAdMaxHolder: CoinsCenterMAXNativeAdViewHolder? = null

    /**
     * Calls destroyAll on the registry first, then finish() on the retained MAX and standard
     * native holders; a holder that was never bound is null and is skipped.
     */
    fun finish() {
        destroyer.destroyAll()
        nativeAdMaxHolder?.finish()
        nativeHolder?.finish()
    }

    override fun getItemViewType(position: Int): Int {
        // Returns the layout id as the view type. As a when expression with no else, it must cover
        // every CoinsCenterItem subtype. A new subtype needs a branch here and a matching case in
        // onCreateViewHolder, or it falls through to the lucky spin holder there.
        return when (getItem(position)) {
            is VipTaskItem -> R.layout.coin_center_vip_task
            is LuckySpinItem -> R.layout.item_lucky_spin
            is WatchAdItem -> R.layout.watch_ad
            is DailyCheckInItem -> R.layout.daily_check_in
            is ContinuousCheckInItem -> R.layout.continuous_check_in
            is CoinsCenterNativeAdItem -> R.layout.coins_center_native_ad
            is CoinsCenterMAXNativeAdItem -> R.layout.coins_center_native_ad_max
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder's class. The casts of getItem(position) hold because the holder
        // was created from the view type that the same kind of item produced in getItemViewType.
        when (holder) {
            is VipTaskViewHolder -> holder.bind(lifecycleOwner, viewModel)
            is ContinuousCheckInViewHolder -> holder.bind(
                lifecycleOwner,
                viewModel,
                getItem(position) as ContinuousCheckInItem
            )

            is WatchAdViewHolder -> holder.bind(
                lifecycleOwner,
                viewModel,
                getItem(position) as WatchAdItem
            )

            is DailyCheckInViewHolder -> holder.bind(
                lifecycleOwner,
                viewModel,
                getItem(position) as DailyCheckInItem
            )

            is LuckySpinViewHolder -> holder.bind(viewModel)
            is CoinsCenterNativeAdViewHolder -> {
                // Kept so finish() can release this holder's ad; binding another standard native
                // holder later replaces the reference.
                nativeHolder = holder
                holder.bind((getItem(position) as CoinsCenterNativeAdItem).nativeAd)
            }

            is CoinsCenterMAXNativeAdViewHolder -> {
                nativeAdMaxHolder = holder
                holder.bind((getItem(position) as CoinsCenterMAXNativeAdItem).maxNativeAd)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each branch inflates with attachToParent false, since RecyclerView attaches item views
        // itself. Any view type not matched, including item_lucky_spin, falls to the lucky spin
        // holder in the last branch.
        return when (viewType) {
            R.layout.coin_center_vip_task -> VipTaskViewHolder(
                CoinCenterVipTaskBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            R.layout.coins_center_native_ad -> CoinsCenterNativeAdViewHolder(
                CoinsCenterNativeAdBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            ).also {
                // Only the standard native ad container is added to the registry. This happens
                // once per created holder, not once per bind, and finish() later calls destroyAll
                // on the registry.
                destroyer.addContainer(it.binding.adLayout)
            }

            R.layout.coins_center_native_ad_max -> CoinsCenterMAXNativeAdViewHolder(
                CoinsCenterNativeAdMaxBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            R.layout.continuous_check_in -> ContinuousCheckInViewHolder(
                ContinuousCheckInBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            R.layout.daily_check_in -> DailyCheckInViewHolder(
                DailyCheckInBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            R.layout.watch_ad -> WatchAdViewHolder(
                WatchAdBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> LuckySpinViewHolder(
                ItemLuckySpinBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }
}
