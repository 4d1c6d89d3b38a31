/*
 * Stand-in for uCrop's UCropView (com.yalantis:ucrop), written from the project's callers
 * (ActivityCropBinding, CropActivity); uCrop 2.2.0 on Maven Central is built on the old support
 * library. It stacks the crop image, the frame overlay and the project's path and shape overlays,
 * and joins them.
 */
package com.yalantis.ucrop.view

import android.content.Context
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import crop.CropPathChangeListener

class UCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    val cropImageView = GestureCropImageView(context)
    val overlayView = OverlayView(context)
    val pathOverlayView = PathOverlayView(context, null)
    val shapeOverlayView = ShapeOverlayView(context, null)

    init {
        val padding = (16 * resources.displayMetrics.density).toInt()
        for (view in listOf(cropImageView, overlayView, pathOverlayView, shapeOverlayView)) {
            view.setPadding(padding, padding, padding, padding)
            addView(view, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
        cropImageView.cropBoundsChangeListener = { ratio -> overlayView.setTargetAspectRatio(ratio) }
        overlayView.overlayViewChangeListener = { rect -> cropImageView.setCropRect(rect) }
        cropImageView.onImageMatrixChanged = {
            pathOverlayView.imageBounds = cropImageView.imageCorners
            pathOverlayView.imageAngle = cropImageView.currentAngle
        }
        pathOverlayView.cropPathChangeListener = object : ImageFollower() {
            override fun onCropPathUpdated(path: Path) {
                cropImageView.setPathCropPath(path)
            }
        }
        shapeOverlayView.cropPathChangeListener = object : ImageFollower() {
            override fun onCropPathUpdated(path: Path) {
                cropImageView.setShapeCropPath(path)
            }
        }
    }

    /**
     * Gestures handed on by an overlay move the image, and the image moves with the path.
     */
    private abstract inner class ImageFollower : CropPathChangeListener {
        override fun onTouchEventForwarded(event: MotionEvent) {
            cropImageView.onTouchEvent(event)
        }

        override fun onCropPathTranslated(dx: Float, dy: Float) {
            cropImageView.postTranslate(dx, dy)
        }
    }

    override fun shouldDelayChildPressedState(): Boolean = false
}
