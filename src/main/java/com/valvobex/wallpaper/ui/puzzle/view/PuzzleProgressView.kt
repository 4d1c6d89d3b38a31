/*
 * Wraps an inflated progress layout so that one percentage appears both as a bar with a maximum of
 * 100 and as a text label. setProgress updates both at once.
 */
package com.valvobex.wallpaper.ui.puzzle.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.databinding.LayoutPuzzleProgressBinding

class PuzzleProgressView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {
    private val binding =
        LayoutPuzzleProgressBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.progress.max = 100
        // Consume clicks on the progress bar
        binding.progress.setOnClickListener { }
        binding.progress.progressDrawable =
            ContextCompat.getDrawable(context, R.drawable.bg_progress_puzzle)
    }

    /**
     * The bar clamps out-of-range values, but the label shows the raw number, so 120 gives a full
     * bar labelled 120%.
     */
    @SuppressLint("SetTextI18n")
    fun setProgress(progress: Int) {
        binding.tvValue.text = "${progress}%"
        binding.progress.progress = progress
    }

    companion object {
        const val INITIAL_PROGRESS = 0
    }
}
