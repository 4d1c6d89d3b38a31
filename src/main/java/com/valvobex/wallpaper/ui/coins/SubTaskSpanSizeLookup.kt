package com.valvobex.wallpaper.ui.coins

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Spans of the check-in dialog's day grid (4 columns): the seventh day's large cell takes two
 * columns, so it fills the second row beside days 5 and 6; every other cell takes one.
 */
class SubTaskSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int = if (position == 6) 2 else 1
}
