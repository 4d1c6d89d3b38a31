/*
 * Binds one child card of a promotion row: the name text, an ad-status icon whose visibility
 * depends on the item type, and an image loaded with Glide.
 */
package com.valvobex.wallpaper.ui.feed

import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import android.graphics.drawable.Drawable
import com.bumptech.glide.GenericTransitionOptions
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.data.model.promotion.PromotionItem
import com.valvobex.wallpaper.databinding.ItemPromotionChildViewBinding
import feed.layout.FeedPromotionLayouts
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.util.IntentUtils
import app.util.MemoryUtils
import extensions.hide
import extensions.show

class PromotionChildViewHolder(val binding: ItemPromotionChildViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(data: PromotionItem) {
        val context = binding.root.context
        binding.tvChildPromotion.text = data.name

        // For type 1 the icon shows only when IntentUtils.isAppEnabled reports the item's
        // applicationId as enabled through the package manager; for any other type it always
        // shows. Each path calls show or hide, so a reused holder never keeps the old state.
        binding.ivAdStatus.let {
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

        // The same flag also turns off Glide's memory cache for this load.
        val isLowMemory = MemoryUtils.isLowMemory(context)
        val transition = if (isLowMemory)
            GenericTransitionOptions.withNoTransition<Drawable>()
        else
            DrawableTransitionOptions.withCrossFade()

        // Child images are decoded at the fixed child size from FeedPromotionLayouts, and
        // low-memory devices get no transition.
        val childSize = FeedPromotionLayouts.getChildViewSize()
        // centerCrop scales the image to fill the override size and crops the overflow.
        Glide.with(context)
            .load(data.imgUrl)
            .transition(transition)
            .placeholder(R.color.bg_feed_item_place_holder)
            .centerCrop()
            .skipMemoryCache(isLowMemory)
            .override(
                childSize.first,
                childSize.second,
            )
            .into(binding.ivChildPromotion)
    }

    companion object
}
