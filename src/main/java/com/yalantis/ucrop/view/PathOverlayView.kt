/*
 * Lets the user trace a freehand crop outline over an image with one finger. When the finger
 * lifts, the outline is closed, clipped to the image area, dimmed outside and slid to the view's
 * center. Touch events drive two flags, drawPathMode and pathCompleted, and each change is
 * reported to pathStateChangedListener, while path edits go to cropPathChangeListener. A second
 * finger drops the drawing and hands the whole gesture, starting from the cached down event, to
 * the listener until the finger lifts. imageBounds must be set before a stroke ends, because the
 * finished path is intersected with it.
 */
package com.yalantis.ucrop.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import extensions.AdEvents
import com.girly.cute.kawaii.wallpapers.backgrounds.uhd4k.valvobex.R
import crop.CropPathChangeListener
import crop.PathStateListener
import com.yalantis.ucrop.util.setFrom
import java.lang.ref.WeakReference
import kotlin.math.min

class PathOverlayView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Outline in view coordinates; while it is empty nothing is drawn and a new stroke may start.
     */
    private val cropPath = Path()
    /**
     * Scratch path rebuilt from imageBounds each time a stroke finishes.
     */
    private val imagePath = Path()
    private var dimmedColor: Int = 0
    var imageAngle = 0f
    var imageBounds = FloatArray(0)
    private var pathCompleted = false
    /**
     * True from the moment a second pointer appears until the next ACTION_UP; while it is set,
     * touches are forwarded instead of drawn.
     */
    private var isMultiTouch = false

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var drawPathMode = true
    /**
     * Copy of the latest ACTION_DOWN, replayed to the listener if the gesture turns multi-touch so
     * it sees the gesture from its start.
     */
    private var initialEvent: MotionEvent? = null
    var pathStateChangedListener: PathStateListener? = null
    var cropPathChangeListener: CropPathChangeListener? = null

    /**
     * Reused for the bounds in onDraw and in the size check, so no RectF is allocated per frame.
     */
    private val pathBounds = RectF()

    private fun setDrawPathMode(mode: Boolean) {
        drawPathMode = mode
        pathStateChangedListener?.onDrawPathModeChanged()
    }

    /**
     * Completing also leaves drawing mode, so in that case the state listener gets two callbacks
     * in a row.
     */
    private fun setPathCompleted(completed: Boolean) {
        pathCompleted = completed
        pathStateChangedListener?.onPathCompletedChanged()
        if (completed) setDrawPathMode(false) // Re-affirm that we shouldn't be in drawing mode if the path is complete
    }

    init {
        dimmedColor = ContextCompat.getColor(context, R.color.ucrop_color_default_dimmed)
        drawPathMode = true
        imageBounds = FloatArray(0)
        paint.apply {
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimensionPixelSize(R.dimen.ucrop_default_crop_path_stoke_width).toFloat()
            color = Color.WHITE
            pathEffect = DashPathEffect(floatArrayOf(DASH_SEGMENT_LENGTH, DASH_SEGMENT_LENGTH), 0f)
        }
    }

    /**
     * Empties the path and returns to drawing mode; the listener is then handed the empty path.
     */
    fun clearPath() {
        cropPath.reset()
        setPathCompleted(false)
        setDrawPathMode(true) // The path is cleared, so drawing is enabled again
        postInvalidate()
        cropPathChangeListener?.onCropPathUpdated(cropPath)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (cropPath.isEmpty) return

        // While the path is still open nothing is dimmed; once it is closed, a DIFFERENCE clip
        // tints only the area outside it, and save and restore stop that clip from hiding the
        // outline drawn next.
        if (pathCompleted) {
            canvas.apply {
                save()
                clipPath(cropPath, Region.Op.DIFFERENCE)
                drawColor(dimmedColor)
                restore()
            }
        }
        canvas.drawPath(cropPath, paint)

        // The axis-aligned bounding box is recomputed every frame and stroked with the same dashed
        // paint as the outline.
        cropPath.computeBounds(pathBounds, true)
        canvas.drawRect(pathBounds, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Outside drawing mode touches are ignored, except while a forwarded multi-touch gesture
        // is still in progress.
        if (!drawPathMode && !isMultiTouch) {
            return false
        }

        // This evaluates if a second finger is being tracked.
        if (!isMultiTouch && event.pointerCount >= 2) {
            isMultiTouch = true
            // First off, lets cancel out the current current pathing that might be happening
            setDrawPathMode(false)
            cropPath.reset()
            postInvalidate()

            // The cached down event is replayed first so the listener receives the gesture from
            // its beginning.
            initialEvent?.let {
                cropPathChangeListener?.onTouchEventForwarded(it)
                initialEvent = null
            }
        }

        // If we drew the path, but two fingers have been detected, propagate the event up.
        if (isMultiTouch) {
            cropPathChangeListener?.onTouchEventForwarded(event)
            // We need to eventually reset if we get an ACTION_UP
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                isMultiTouch = false
                setDrawPathMode(true)
            }
            return false
        }

        val finalX = event.x
        val finalY = event.y

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Cache this event in case we see a multi-touch gesture soon
                initialEvent = MotionEvent.obtain(event)
                // A down while a path already exists starts no new stroke and falls through to
                // super.
                if (cropPath.isEmpty) {
                    cropPath.moveTo(finalX, finalY)
                    setPathCompleted(false)
                    return true
                }
            }
            // Moves extend only a path that was started and is not yet closed.
            MotionEvent.ACTION_MOVE -> if (!pathCompleted && !cropPath.isEmpty) {
                cropPath.lineTo(finalX, finalY)
                postInvalidate()
                return true
            }
            MotionEvent.ACTION_UP -> {
                if (pathCompleted || cropPath.isEmpty) {
                    return super.onTouchEvent(event)
                }

                // The finger-up point is added, then close joins it back to the first point.
                cropPath.lineTo(finalX, finalY)
                cropPath.close()

                // Clip the drawn path to the image area
                imagePath.setFrom(imageBounds)

                // Only the part of the drawn area that overlaps the image is kept; a stroke lying
                // entirely outside it leaves an empty path.
                cropPath.op(imagePath, Path.Op.INTERSECT)
                cropPath.computeBounds(pathBounds, true)
                // The stroke is discarded only when both sides are below MIN_SIZE_PX; at density 2
                // that is 20 px, so a 15 by 30 px outline is kept because its height passes.
                if (pathBounds.width() < MIN_SIZE_PX && pathBounds.height() < MIN_SIZE_PX) {
                    cropPath.reset()
                } else {
                    setPathCompleted(true)
                }
                postInvalidate()
                // Called for kept and discarded strokes alike, so a discarded stroke reports an
                // empty path.
                cropPathChangeListener?.onCropPathUpdated(cropPath)
                if (pathCompleted) {
                    // Translate the new drawn path to the center
                    postDelayed(PathCenterAnimator(this), 300)
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    fun isPathCompleted() = pathCompleted

    fun isDrawPathMode() = drawPathMode

    fun toggleDrawPathMode() {
        setDrawPathMode(!drawPathMode)
    }

    /**
     * Moves the finished path so the center of its bounds reaches the padded view center over 300
     * ms, re-posting itself once per frame. The view is held weakly so a pending run does not keep
     * it alive, and the animation stops if the view is gone.
     */
    private class PathCenterAnimator(pathOverlayView: PathOverlayView) : Runnable {
        private val viewRef = WeakReference(pathOverlayView)
        private var startTime: Long = 0
        private val duration = 300f
        private var startCenterX = 0f
        private var startCenterY = 0f
        private var translateX = 0f
        private var translateY = 0f
        private val pathBounds = RectF()
        private val translateMatrix = Matrix()

        override fun run() {
            val view = viewRef.get() ?: return
            // A startTime of zero marks the first run, which records the starting center and the
            // total travel needed.
            if (startTime == 0L) {
                startTime = SystemClock.elapsedRealtime()
                view.cropPath.computeBounds(pathBounds, true)
                startCenterX = pathBounds.centerX()
                startCenterY = pathBounds.centerY()
                // Example: with no padding and a width of 1080 the target x is 540, so a path
                // centered at 300 needs a translateX of 240.
                translateX = (view.paddingLeft + view.width - view.paddingRight) / 2.0f - startCenterX
                translateY = (view.paddingTop + view.height - view.paddingBottom) / 2.0f - startCenterY
            }

            // Elapsed time is clamped to duration, so the last frame uses exactly the full
            // duration.
            val currentTime = min(duration, (SystemClock.elapsedRealtime() - startTime).toFloat())
            // deltaX and deltaY are total offsets from the start center at this moment, not
            // per-frame steps.
            val deltaX = AdEvents.interpolate(currentTime, translateX, duration).toFloat()
            val deltaY = AdEvents.interpolate(currentTime, translateY, duration).toFloat()

            val offsetX = startCenterX + deltaX
            val offsetY = startCenterY + deltaY

            // The total offset becomes this frame's step by subtracting where the path already is:
            // if deltaX was 30 on the last frame and is 70 now, travelX is 40.
            val travelX = offsetX - pathBounds.centerX()
            val travelY = offsetY - pathBounds.centerY()

            // pathBounds is shifted along with the path, so the next step is measured from the new
            // position without recomputing bounds.
            pathBounds.offset(travelX, travelY)
            translateMatrix.setTranslate(travelX, travelY)

            view.cropPath.transform(translateMatrix)
            view.postInvalidate()
            view.cropPathChangeListener?.onCropPathTranslated(travelX, travelY)

            // Once the full duration is reached, the final path is reported as a whole.
            if (currentTime < duration) {
                view.post(this)
            } else {
                view.cropPathChangeListener?.onCropPathUpdated(view.cropPath)
            }
        }
    }

    companion object {
        private const val DASH_SEGMENT_LENGTH = 10f

        /**
         * Ten density-independent pixels converted to pixels with the system display density.
         */
        private val MIN_SIZE_PX = 10 * Resources.getSystem().displayMetrics.density
    }
}
