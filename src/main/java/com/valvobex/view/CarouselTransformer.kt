/*
 * Scales each ViewPager2 page by its distance from the current position and shifts it toward the
 * centre along the pager's orientation, so neighbouring pages shrink and draw closer. The pager is
 * looked up from the page's parents on every transformPage call.
 */
package com.valvobex.view

import android.view.View
import android.view.ViewParent
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * 处理 ViewPager2 中待处理元素（ViewPager2 每页包含的内容）转换动作的接口。
 * 此 PageTransformer 将缩放当前待处理元素，并且同时缩放相邻的待处理元素。
 */
class CarouselTransformer(
    private val minScale: Float = MIN_SCALE
) : ViewPager2.PageTransformer {

    companion object {

        /** 中间元素默认缩放比例  */
        private const val MIN_SCALE: Float = 0.9f
    }

    /**
     * 获取管理给定页面视图的父级 ViewPager2（页面视图的父级需为 RecyclerView），否则抛出异常。
     */
    private fun requireViewPager(view: View): ViewPager2 {
        val parent = view.parent
        val parentParent = parent.parent
        if (parent is RecyclerView && parentParent is ViewPager2) return parentParent
        throw IllegalStateException("Expected the page view to be managed by a ViewPager2 instance.")
    }

    override fun transformPage(page: View, position: Float) {
        val pageHeight = page.height.toFloat()
        val pageWidth = page.width.toFloat()
        // 根据位置计算缩放比例
        // 这种元素偏移效果不仅限于视图左右两侧，四个方向均适用。
        val scaleY = 1 + (minScale - 1) * Math.abs(position)
        // 缩放后的高度差除以二。
        // 相当于缩放前能够取的高度与缩放后能取的高度差除以二，即上下部分能取到的高度
        // (1 - 缩小比例) * 界面高度 / 2

        // 缩放后的宽度差除以二。
        // 相当于缩放前能够取的宽度与缩放后能取的宽度差除以二，即左右部分能取到的宽度

        val yOffset: Float = pageHeight * (1 - scaleY) / 2
        // With minScale 0.9 and position ±1, the scale is 0.9; a 1000x500 page then gives xOffset
        // 50 and yOffset 25.
        val xOffset: Float = pageWidth * (1 - scaleY) / 2


        page.pivotY = pageHeight * 0.5f
        page.pivotX = pageWidth * 0.5f

        if (isHorizontal(page)) {
            // Position -1 then shifts by 50 - 12.5 = 37.5 toward the centre, and +1 by -37.5; at
            // position 0 both offsets are 0. Vertical pagers reuse the same formula.
            page.translationX = if (position < 0) xOffset - yOffset / 2 else -xOffset + yOffset / 2
        } else {
            page.translationY = if (position < 0) xOffset - yOffset / 2 else -xOffset + yOffset / 2
        }

        // 缩放当前元素和相邻元素。
        page.scaleX = scaleY
        page.scaleY = scaleY
    }

    private fun isHorizontal(view: View): Boolean {
        val viewPager2 = requireViewPager(view)
        return viewPager2.orientation == ViewPager2.ORIENTATION_HORIZONTAL
    }
}
