/*
 * Provides mystery view measurements. Text sizes and paddings are read once from dimension
 * resources into a lazily built MysteryChildViewParams. Cell sizes are computed from the screen
 * width and ratio, then cached per child count.
 */
package feed.layout

import android.content.Context
import android.graphics.Rect
import android.widget.LinearLayout
import androidx.collection.ArrayMap
import app.util.ScreenUtils
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.WallpaperApplication

object MysteryLayouts {

    /**
     * Keyed by child count; an entry stays for the life of the process, so later calls reuse the
     * first computed size even if screen values change.
     */
    val sizeCache: ArrayMap<Int, Pair<Int, Int>> = ArrayMap<Int, Pair<Int, Int>>(2)
    val layoutParamsCache = ArrayMap<Int, Pair<LinearLayout.LayoutParams, LinearLayout.LayoutParams>>(2)
    @get:JvmName("mysteryParamsLazy")
    private val mysteryParams by lazy {
        val resources = WallpaperApplication.contextHolder.get().resources
        MysteryChildViewParams(
            mysteryTitleBigVHSize = resources.getDimensionPixelSize(R.dimen.mystery_title_big_view_holder_size)
                .toFloat(),
            mysteryTitleSmallVHSize = resources.getDimensionPixelSize(R.dimen.mystery_title_small_view_holder_size)
                .toFloat(),
            mysteryVerifyBigVHSize = resources.getDimensionPixelSize(R.dimen.mystery_verify_big_view_holder_size)
                .toFloat(),
            mysteryVerifySmallVHSize = resources.getDimensionPixelSize(R.dimen.mystery_verify_small_view_holder_size)
                .toFloat(),

            verifyBigPaddingRect = resources.getDimensionPixelSize(R.dimen.mystery_verify_big_vh_padding_left_right).let { px ->
                val py = resources.getDimensionPixelSize(R.dimen.mystery_verify_big_vh_padding_top_bottom)
                // Left and right get the horizontal padding, top and bottom the vertical padding.
                Rect(px, py, px, py)
            },
            verifySmallPaddingRect = resources.getDimensionPixelSize(R.dimen.mystery_verify_small_vh_padding_left_right).let { px ->
                val py = resources.getDimensionPixelSize(R.dimen.mystery_verify_small_vh_padding_top_bottom)
                Rect(px, py, px, py)
            }
        )
    }

    fun getMysteryParams(): MysteryChildViewParams {
        return mysteryParams
    }

    /**
     * 动态计算 VH(ViewHolder) 大小
     */
    fun getCellSizeForCount(context: Context, count: Int): Pair<Int, Int> {
        // if cached
        val cached = sizeCache[count]
        if (cached != null) return cached

        // Example with count 3: the spacing is (3 - 1) * 5 + 32 = 42 dp. If dpToPx gives 126 on a
        // 1080 px screen, the width is 954 / 3 = 318, and a screen ratio of 0.5 gives a height of
        // 636.
        val screenWidth = ScreenUtils.screenWidth
        // 32dp 的左右 padding，加上子项之间每个 5dp 的间距
        val horizontalSpace = ScreenUtils.dpToPx((count - 1) * 5 + 32)
        val recyclerWidth = screenWidth - horizontalSpace
        val cellWidth = recyclerWidth / count
        val cellHeight = cellWidth / ScreenUtils.getScreenRatio(context)

        // Adding 0.5 before toInt rounds positive values to the nearest pixel.
        return Pair((cellWidth + 0.5).toInt(), (cellHeight + 0.5).toInt()).apply {
            sizeCache[count] = this
        }
    }

}
