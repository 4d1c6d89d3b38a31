package com.valvobex.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Fixed offsets around list items: [leftRect] for the first item, [topRect] for the last item and
 * [rightRect] for every item in between (a one-item list uses [leftRect]). The rects are read, never
 * changed.
 */
class SimpleRectItemDecoration(
    private val leftRect: Rect,
    private val topRect: Rect,
    private val rightRect: Rect,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val count = parent.adapter?.itemCount ?: 0
        val rect = when (position) {
            0 -> leftRect
            count - 1 -> topRect
            else -> rightRect
        }
        outRect.set(rect)
    }
}
