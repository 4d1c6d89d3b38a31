/*
 * Puts a native ad view from AdContainer into a recycled list row by moving it into adLayout. When
 * the row is rebound to a different entry, the entry shown before is destroyed.
 */
package com.valvobex.wallpaper.ui.coins.vh

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.CoinsCenterNativeAdMaxBinding
import ads.AdContainer

class CoinsCenterMAXNativeAdViewHolder(val binding: CoinsCenterNativeAdMaxBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private lateinit var destoryAd: AdContainer.AdEntry

    fun bind(ad: AdContainer.AdEntry) {
        // The old entry is destroyed only when it is a different object that is still attached to
        // this row's layout.
        if (this::destoryAd.isInitialized && destoryAd !== ad && destoryAd.view.parent === binding.adLayout) {
            binding.adLayout.removeView(destoryAd.view)
            destoryAd.destroy()
        }
        this.destoryAd = ad
        binding.adLayout.apply {
            // 先从父容器中移除
            (ad.view.parent as? ViewGroup)?.removeView(ad.view)
            addView(ad.view)
            ad.view.visibility = View.VISIBLE
            visibility = View.VISIBLE
        }
    }

    fun finish() {
        destoryAd.destroy()
    }

    companion object
}
