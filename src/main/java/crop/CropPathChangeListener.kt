package crop

import android.graphics.Path
import android.view.MotionEvent

/**
 * What the crop overlays (PathOverlayView, ShapeOverlayView) tell the crop image below them: the
 * crop path in view coordinates, a gesture handed on to the image, and a shift of the path that
 * the image follows.
 */
interface CropPathChangeListener {
    fun onCropPathUpdated(path: Path)

    fun onTouchEventForwarded(event: MotionEvent)

    fun onCropPathTranslated(dx: Float, dy: Float)
}
