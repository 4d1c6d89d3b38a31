/*
 * Measures to whatever width the parent offers, in any mode, and to the status bar height from
 * StatusBarUtils, ignoring the height spec.
 */
package com.valvobex.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.util.StatusBarUtils

class FakeStatusBarView(context: Context, attrs: AttributeSet?) : View(context, attrs, 0) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = StatusBarUtils.getStatusBarHeight()
        setMeasuredDimension(width, height)
    }
}
