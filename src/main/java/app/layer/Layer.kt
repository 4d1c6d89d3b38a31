/*
 * Sets the contract between a layer and its host: drawing, touch down and move, delete taps,
 * selection, movement bounds and scaling.
 */
package app.layer

import android.graphics.Canvas
import android.graphics.RectF
import android.view.MotionEvent

interface Layer {
    fun draw(canvas: Canvas)

    fun drawContent(canvas: Canvas)

    fun onDown(event: MotionEvent): Boolean

    fun onMove(event: MotionEvent, dx: Float, dy: Float): Boolean

    fun onDeleteTap(event: MotionEvent?)

    fun setSelected(selected: Boolean)

    fun setBounds(src: RectF)

    fun scaleBy(sx: Float, sy: Float)
}
