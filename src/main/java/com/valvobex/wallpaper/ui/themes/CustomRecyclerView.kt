/*
 * A RecyclerView that ignores user touches unless enableUserScroll is set, while scrolling driven
 * from code still works.
 */
package com.valvobex.wallpaper.ui.themes

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class CustomRecyclerView @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(
        context,
        attributeSet,
        defStyle
    ) {

    // Defaults to false, and when it is false the && short-circuits, so the superclass touch
    // handling never runs and both hooks report the event as unhandled.
    var enableUserScroll = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return enableUserScroll && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return enableUserScroll && super.onTouchEvent(ev)
    }
}
