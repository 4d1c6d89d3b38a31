/*
 * Scroll listener that shrinks each laid-out child of a RecyclerView according to how far its
 * centre sits horizontally from the list's centre, with that distance capped at the list width.
 */
package com.valvobex.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class ScalePageTransformer(
    private val factor: Float = .75f,
    private val threshold: Float = 0.05f
) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager ?: return

        val rvWidth = layoutManager.width
        val centerX = rvWidth / 2f
        val maxDistance = rvWidth.toFloat()

        //遍历所有的子View
        for (i in 0 until layoutManager.childCount) {
            val child: View = layoutManager.getChildAt(i) ?: continue

            val dMin = 1.0f - factor
            val childLeft = layoutManager.getDecoratedLeft(child)
            val childRight = layoutManager.getDecoratedRight(child)
            val childCenter = (childLeft + childRight) / 2f
            // 计算它中心x坐标到控件中心的距离（不超过控件宽度）
            val d = min(maxDistance, abs(centerX - childCenter))
            // With width 1000, factor 0.75 and threshold 0.05, children within 200 px of the
            // centre stay at 1. At 500 px the scale is 1 - (0.125 - 0.05) = 0.925, and the cap
            // puts the floor at 0.8.
            val scale = 1.0f - max(0f, d * dMin / maxDistance - threshold)

            //对宽高进行缩放
            child.scaleX = scale
            child.scaleY = scale
        }
    }
}
