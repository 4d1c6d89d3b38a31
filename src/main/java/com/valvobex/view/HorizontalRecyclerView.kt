/*
 * RecyclerView that decides, on every dispatched touch, whether its parent may intercept the
 * gesture. It keeps the gesture while a mostly horizontal drag can still scroll in that direction,
 * and hands it back otherwise.
 */
package com.valvobex.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.core.view.ViewConfigurationCompat
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.sign

class HorizontalRecyclerView @JvmOverloads constructor(
    private val mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(
    mContext, attrs, defStyleAttr
) {
    private var downX = 0f
    private var downY = 0f
    private val scaledSlop: Int = ViewConfigurationCompat.getScaledHoverSlop(ViewConfiguration.get(mContext))

    private fun handlerTouchEvent(event: MotionEvent) {
        // A list that fits without scrolling leaves the parent's interception untouched.
        if (!canScrollHorizontally(-1) && !canScrollHorizontally(1)) return // 当前是否可以横向滚动
        val action = event.actionMasked
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                // Blocks the parent at first so it cannot take the gesture before the direction is
                // known.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            MotionEvent.ACTION_MOVE -> {
                val moveX = event.x - downX
                val moveY = event.y - downY
                // Horizontal wins only when |dx| is at least twice |dy|: dx 40 with dy 15 gives 20
                // >= 15 and keeps the gesture, while dy 25 releases it.
                if (abs(moveX) * 0.5f >= abs(moveY) * 1.0f) {
                    // Until half the horizontal drag passes the hover slop, the earlier decision
                    // stands.
                    if (abs(moveX) * 0.5f > scaledSlop) {
                        if (hasScrollHorizontally(moveX)) {
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                } else {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }

            MotionEvent.ACTION_UP -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_CANCEL -> {
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
    }

    /**
     * 获取当前是否需要左右滚动
     * @param value 需要移动的偏移量
     * @return 当前是否滚动
     */
    private fun hasScrollHorizontally(value: Float): Boolean {
        // A rightward drag (positive value) asks whether the content can still scroll left, which
        // is direction -1.
        return canScrollHorizontally(-sign(value).toInt())
    }

    // 获取触摸事件
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            handlerTouchEvent(it) // 触摸事件处理
        }
        return super.dispatchTouchEvent(event)
    }
}
