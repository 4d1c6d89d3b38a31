/*
 * Places a ready-made ad view from an AdContainer entry into the binding's adLayout and makes both
 * visible; create inflates AdMaxNativeBinding without attaching it to the parent.
 */
package com.valvobex.wallpaper.ui.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valvobex.wallpaper.databinding.AdMaxNativeBinding
import ads.AdContainer

internal class MaxNativeViewHolder(val binding: AdMaxNativeBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * The same ad view can still be attached to another layout, such as an earlier holder's, when
     * bind runs again, so it is removed from that parent before addView; otherwise addView would
     * throw.
     */
    fun bind(ad: AdContainer.AdEntry) {
        val adLayout = binding.adLayout
        (ad.view.parent as? ViewGroup)?.removeView(ad.view)
        adLayout.addView(ad.view)
        ad.view.visibility = View.VISIBLE
        adLayout.visibility = View.VISIBLE
    }

    companion object {

        fun create(parent: ViewGroup): MaxNativeViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val binding = AdMaxNativeBinding.inflate(inflater, parent, false)
            return MaxNativeViewHolder(binding)
        }
    }
}
