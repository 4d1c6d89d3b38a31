package com.valvobex.wallpaper.ui.feed

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.b_2
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.promotion.PromotionItem
import com.valvobex.wallpaper.databinding.ItemPromotionChildViewBinding
import feed.layout.FeedPromotionLayouts
import transitions.TransitionFactory
import app.util.IntentUtils
import app.util.MemoryUtils
import extensions.hide
import extensions.show

class PromotionChildViewHolder(val binding: ItemPromotionChildViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: PromotionItem) {
        val context = binding.root.context
        binding.tvChildPromotion.text = data.name

        binding.ivAdStatus.let {
            // Type 1 items show the status icon only when IntentUtils.isAppEnabled reports their
            // applicationId as enabled; all other types always show it.
            if (data.type == 1) {
                if (IntentUtils.isAppEnabled(
                        data.applicationId,
                        context.packageManager
                    )
                ) it.show() else it.hide()
            } else {
                it.show()
            }
        }

        val isLowMemory = MemoryUtils.isLowMemory(context)
        val transition = if (isLowMemory)
            b_2.b()
        else
            TransitionFactory.transition()

        // Child images are decoded at the fixed child size from FeedPromotionLayouts, and
        // low-memory devices get the b_2 transition.
        val childSize = FeedPromotionLayouts.getChildViewSize()
        Glide.with(context)
            .load(data.imgUrl)
            .transition(transition)
            .r(R.color.bg_feed_item_place_holder)
            .g()
            .x(isLowMemory)
            .override(
                childSize.first,
                childSize.second,
            )
            .into(binding.ivChildPromotion)
    }

    companion object
}
