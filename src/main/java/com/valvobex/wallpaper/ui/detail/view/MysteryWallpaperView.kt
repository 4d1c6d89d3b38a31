/*
 * A linear layout that inflates its own content and switches between three display states for an
 * unlock flow. applyState is the one place that shows or hides the loading indicator and the
 * verify button, and changeState records the last state applied. Clicks on the verify button and
 * on the group area go to listener objects that receive this view. fadeOut animates alpha to zero,
 * and setVisibility puts alpha back to full when the view is shown again.
 */
package com.valvobex.wallpaper.ui.detail.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import extensions.invisible
import extensions.visible
import app.util.ScreenUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.MysteryWallpapgerViewLayoutBinding
import anim.FadeOutListener
import listeners.ComerMarkClickListener
import actions.ActionStateClickListener
import android.widget.LinearLayout

class MysteryWallpaperView(
    mContext: Context,
    attrs: AttributeSet?
) : LinearLayout(mContext, attrs, 0) {

    private val binding: MysteryWallpapgerViewLayoutBinding
    var onTryUnlockListener: Function0<Unit>? = null
    /**
     * Holds the value last passed to applyState; init sets it to the unlock state before any click
     * listener is attached.
     */
    var changeState = 0

    init {
        binding = MysteryWallpapgerViewLayoutBinding.inflate(LayoutInflater.from(mContext), this, true)
        val containerSize = Size(ScreenUtils.screenWidth, ScreenUtils.getScreenHeight(mContext))
        changeState = initialState
        binding.tvMysteryTitle.layoutParams = binding.tvMysteryTitle.layoutParams.apply {
            // The title takes a fixed share of the screen height, so a 2400 px tall screen gives a
            // 768 px title (2400 × 0.32).
            height = (containerSize.height * TITLE_HEIGHT_RATIO).toInt()
        }
        binding.btnMysteryVerify.setOnClickListener(ActionStateClickListener(this))
        binding.llGroup.setOnClickListener(ComerMarkClickListener(this))
        // Starting in the unlock state hides the loading indicator and shows the verify button.
        applyState(initialState)
    }

    fun applyState(newState: Int) {
        changeState = newState
        // Only the note and success states are matched, so the unlock state and any unknown value
        // show the verify button.
        when (newState) {
            STATE_NOTE -> {
                binding.mysteryUnlockLoading.visible()
                binding.btnMysteryVerify.invisible()
            }
            STATE_SUCCESS -> {
                binding.mysteryUnlockLoading.invisible()
                binding.btnMysteryVerify.invisible()
            }
            else -> {
                binding.mysteryUnlockLoading.invisible()
                binding.btnMysteryVerify.visible()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setBackgroundResource(R.drawable.bg_shape_valvobex_mystery_detail)
    }

    companion object {
        private const val STATE_UNLOCK = 0X100
        private const val STATE_NOTE = 0X102
        private const val STATE_SUCCESS = 0X110
        private const val TITLE_HEIGHT_RATIO = 0.32F
        private const val initialState = STATE_UNLOCK

        @JvmStatic
        fun fadeOut(view: MysteryWallpaperView, callback: Function0<Unit>) {
            // Fades from fully opaque to transparent over 1000 ms; the listener gets both the view
            // and the callback.
            val fadeOutAnimator = ObjectAnimator.ofFloat(view, "alpha", 1F, 0F).setDuration(1000)
            fadeOutAnimator.addListener(FadeOutListener(view, callback))
            fadeOutAnimator.start()
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // A faded view keeps alpha 0, so making it visible again resets alpha or it would stay
        // transparent.
        if (visibility == View.VISIBLE) {
            alpha = 1F
        }
    }
}
