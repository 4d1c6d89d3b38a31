/*
 * Help screen with a transparent status bar that closes on its close button. It shows an install
 * guide followed by a parenthesised subscription note drawn at three quarters of the text size.
 */
package com.valvobex.wallpaper.icon.ui

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.IconHelpActivityBinding
import com.valvobex.wallpaper.ui.base.BaseBindActivity
import app.util.StatusBarUtils

class IconHelpActivity : BaseBindActivity<IconHelpActivityBinding>() {

    override fun initObserves() {

    }

    override fun initView() {
        StatusBarUtils.makeStatusBarTransparent(this)
        setTipThreeText()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.ivClose.setOnClickListener { finish() }
    }

    /*
     * append the subscription note in a smaller size
     */
    private fun setTipThreeText() {
        val tipThree = getString(R.string.install_icons_guide)
        val membersOnly = getString(R.string.feature_available_after_subscription)
        val withVipTag = SpannableStringBuilder("$tipThree($membersOnly)")
        // The spans split at tipThree.length. For example, a 20-character guide and a 10-character
        // note make 32 characters: 0..20 stay at full size, and 20..32, the parentheses plus the
        // note, are drawn at 0.75.
        withVipTag.setSpan(
            RelativeSizeSpan(1f),
            0,
            tipThree.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        withVipTag.setSpan(
            RelativeSizeSpan(0.75f),
            tipThree.length,
            withVipTag.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvThree.text = withVipTag
    }

    override fun getViewBinding(): IconHelpActivityBinding {
        return IconHelpActivityBinding.inflate(layoutInflater)
    }

    companion object
}
