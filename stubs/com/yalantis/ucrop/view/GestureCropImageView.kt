/*
 * Stand-in for uCrop's GestureCropImageView (com.yalantis:ucrop), written from the project's callers
 * (CropActivity, UCropView); uCrop 2.2.0 on Maven Central is built on the old support library. One
 * finger moves the image, two fingers scale and rotate it; on release it covers the crop area again.
 */
package com.yalantis.ucrop.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import kotlin.math.atan2

/**
 * Unlike uCrop's GestureCropImageView, this stub has no double-tap zoom and no switch to turn
 * scaling or rotating off, and on release the image jumps back over the crop area instead of
 * animating there.
 */
open class GestureCropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CropImageView(context, attrs, defStyle) {

    private var lastAngle = Float.NaN

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            postScale(detector.scaleFactor, detector.focusX, detector.focusY)
            return true
        }
    })

    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            postTranslate(-distanceX, -distanceY)
            return true
        }
    })

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            cancelAllAnimations()
        }
        if (event.pointerCount > 1) {
            val angle = Math.toDegrees(
                atan2((event.getY(1) - event.getY(0)).toDouble(), (event.getX(1) - event.getX(0)).toDouble())
            ).toFloat()
            if (!lastAngle.isNaN()) {
                postRotate(angle - lastAngle, (event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2)
            }
            lastAngle = angle
        } else {
            lastAngle = Float.NaN
        }
        gestureDetector.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        if (event.actionMasked == MotionEvent.ACTION_POINTER_UP) {
            lastAngle = Float.NaN
        }
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            setImageToWrapCropBounds()
        }
        return true
    }
}
