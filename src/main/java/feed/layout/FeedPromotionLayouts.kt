/*
 * Holds the feed promotion child size and margins, read from dimension resources. Each value is
 * read lazily once on first access and kept for the life of the process, so the application
 * context holder must already hold a context by then.
 */
package feed.layout

import android.graphics.Rect
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import com.valvobex.wallpaper.WallpaperApplication

object FeedPromotionLayouts {
    /**
     * 子项的宽和高
     */
    @get:JvmName("childViewSizeLazy")
    private val childViewSize: Pair<Int, Int> by lazy {
        val resources = WallpaperApplication.contextHolder.get().resources
        Pair(
            resources.getDimensionPixelSize(R.dimen.feed_promotion_child_vh_width),
            resources.getDimensionPixelSize(R.dimen.feed_promotion_child_vh_height)
        )
    }

    @get:JvmName("childMarginRectsLazy")
    private val childMarginRects: Triple<Rect, Rect, Rect> by lazy {
        val spacePx = WallpaperApplication.contextHolder.get().resources
            .getDimensionPixelSize(R.dimen.feed_promotion_child_margin_space).toInt()
        // The first rect has only a right margin, the second only a left margin, and the third
        // both, each equal to the margin space in pixels.
        Triple(
            Rect(0, 0, spacePx, 0),
            Rect(spacePx, 0, 0, 0),
            Rect(spacePx, 0, spacePx, 0)
        )
    }

    fun getChildViewSize(): Pair<Int, Int> = childViewSize

    fun getChildMarginRects(): Triple<Rect, Rect, Rect> {
        return childMarginRects
    }

}
