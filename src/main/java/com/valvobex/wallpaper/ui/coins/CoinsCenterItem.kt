package com.valvobex.wallpaper.ui.coins

import androidx.recyclerview.widget.DiffUtil
import ads.AdContainer
import com.google.android.gms.ads.nativead.NativeAd
import com.valvobex.wallpaper.data.model.coin.Task

/**
 * One row of the coins center list. CoinsCenterAdapter maps each kind to its own layout, so a new
 * kind needs a branch there too.
 */
sealed class CoinsCenterItem

/** The 7-day check-in row; subTasks are its day cells. */
data class ContinuousCheckInItem(val title: String?, val subTasks: List<Task>) : CoinsCenterItem()

/** Watch an ad for [reward] coins. */
data class WatchAdItem(val title: String?, val reward: Int) : CoinsCenterItem()

/** Daily check-in for [reward] coins. */
data class DailyCheckInItem(val title: String?, val reward: Int) : CoinsCenterItem()

/** The entry to the lucky spin. */
object LuckySpinItem : CoinsCenterItem()

/** The subscribe row. */
object VipTaskItem : CoinsCenterItem()

/** An AdMob native ad. */
class CoinsCenterNativeAdItem(val nativeAd: NativeAd) : CoinsCenterItem()

/** A MAX native ad. */
class CoinsCenterMAXNativeAdItem(val maxNativeAd: AdContainer.AdEntry) : CoinsCenterItem()

object CoinsCenterItemDiffCallback : DiffUtil.ItemCallback<CoinsCenterItem>() {

    /** Rows of the same kind are the same row: the list holds at most one of each. */
    override fun areItemsTheSame(oldItem: CoinsCenterItem, newItem: CoinsCenterItem): Boolean =
        oldItem::class == newItem::class

    override fun areContentsTheSame(oldItem: CoinsCenterItem, newItem: CoinsCenterItem): Boolean =
        oldItem == newItem
}
