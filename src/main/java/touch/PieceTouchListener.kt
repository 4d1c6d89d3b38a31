package touch

import android.view.View
import com.valvobex.wallpaper.data.model.puzzle.PuzzlePiece

/**
 * Hears a piece being dragged out of the piece list. Points are raw screen coordinates.
 */
interface PieceTouchListener {

    /** The finger moved far enough to lift [piece] out of its list item [view]. */
    fun onPieceDragStart(piece: PuzzlePiece, view: View, rawX: Float, rawY: Float)

    fun onPieceDragMove(piece: PuzzlePiece, rawX: Float, rawY: Float)

    /** The finger let go of a lifted piece at this point. */
    fun onPieceDrop(piece: PuzzlePiece, rawX: Float, rawY: Float)

    /** The list took the gesture over (a scroll) after the piece was lifted. */
    fun onPieceDragCancel(piece: PuzzlePiece)
}
