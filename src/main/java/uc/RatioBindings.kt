package uc

import androidx.databinding.BindingAdapter
import com.valvobex.view.RatioImageView

/**
 * Binding adapter for app:ratio on the ratio image views of the wallpaper cells: the cell takes the
 * screen's width/height ratio. Only a positive ratio is applied.
 */
object RatioBindings {
    @JvmStatic
    @BindingAdapter("ratio")
    fun setRatio(ratioImageView: RatioImageView, ratio: Float) {
        if (ratio > 0f) {
            ratioImageView.ratio = ratio
        }
    }
}
