/*
 * Shows a ready-made ad view from an AdContainer entry inside the binding's adLayout; with an
 * empty companion, callers build it from an AdSetupMaxBinding.
 */
package com.valvobex.wallpaper.ui.feed

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.AdSetupMaxBinding
import ads.AdContainer

class MaxNativeSetViewHolder(val binding: AdSetupMaxBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(ad: AdContainer.AdEntry) {
        // The ad view is detached from any earlier parent first, because a View that already has a
        // parent cannot be added again.
        val adLayout = binding.adLayout
        (ad.view.parent as? ViewGroup)?.removeView(ad.view)
        adLayout.addView(ad.view)
        ad.view.visibility = View.VISIBLE
        adLayout.visibility = View.VISIBLE
    }

    companion object
}
