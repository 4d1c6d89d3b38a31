package touch

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import com.valvobex.wallpaper.data.model.puzzle.PuzzlePiece
import kotlin.math.abs

/**
 * Drag and drop of one piece of the list. A move that goes up more than sideways lifts the piece
 * (the list may no longer take the gesture); a sideways move is left to the list, which scrolls.
 */
class PieceTouchHandler(
    private val piece: PuzzlePiece,
    private val listener: PieceTouchListener
) : View.OnTouchListener {

    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                dragging = false
            }

            MotionEvent.ACTION_MOVE -> {
                if (!dragging) {
                    val dx = event.rawX - downX
                    val dy = event.rawY - downY
                    val slop = ViewConfiguration.get(v.context).scaledTouchSlop
                    if (-dy > slop && abs(dy) > abs(dx)) {
                        dragging = true
                        v.parent?.requestDisallowInterceptTouchEvent(true)
                        listener.onPieceDragStart(piece, v, event.rawX, event.rawY)
                    }
                } else {
                    listener.onPieceDragMove(piece, event.rawX, event.rawY)
                }
            }

            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    dragging = false
                    listener.onPieceDrop(piece, event.rawX, event.rawY)
                }
            }

            MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    listener.onPieceDragCancel(piece)
                }
            }
        }
        return true
    }
}
