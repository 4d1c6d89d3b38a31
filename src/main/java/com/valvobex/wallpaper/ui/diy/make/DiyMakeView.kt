/*
 * Lets the user stack image, outlined image, text and emoji layers on a surface, move and reorder
 * them, and export the result as a bitmap. One ordered list holds the layers: index 0 is drawn
 * first, so it sits at the bottom, and taps are hit-tested from the top down. Layer edits, redraws
 * and the export run as tasks on one background handler thread, in the order they were posted.
 * That thread exists only between onCreate and onDestroy; requests made outside that window are
 * dropped. Shared settings in layerConfig and textConfig are passed to each new layer.
 */
package com.valvobex.wallpaper.ui.diy.make

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.os.Handler
import android.os.HandlerThread
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.SurfaceHolder
import app.layer.BitmapProvider
import app.layer.ImageLayer
import app.layer.Layer
import app.layer.LayerConfigImpl
import app.layer.OutlinedImageLayer
import app.layer.ShadowTextLayer
import app.layer.TextConfigImpl
import app.layer.TextEditor
import app.layer.TextLayer
import app.graphics.DeleteListener
import diy.LayerSpec
import diy.MakeBitmapCallback
import app.util.ScreenUtils
import java.util.Collections

/**
 * Must get onCreate before any layer is added, and onDestroy at the end; handlerThread.start
 * throws if onCreate runs a second time on the same instance.
 */
class DiyMakeView(mContext: Context, attributeSet: AttributeSet?) :
    BaseMakeView(mContext, attributeSet) {

    private var mViewWidth = 0
    private var mViewHeight = 0
    /**
     * Ordered from bottom to top, and changed only inside tasks posted through postRunnable.
     */
    private val mLayerList = mutableListOf<Layer>()
    private var activeBorderOffset = 0f
    private var targetWidth = ScreenUtils.screenWidth
    private var targetHeight = ScreenUtils.getScreenHeight(context)
    private var targetPadding = 0
    private var scaledPadding = 0f
    private val boundaryRectF = RectF()
    private var gestureDetector = GestureDetector(context, LayerGestureListener())
    private val handlerThread = HandlerThread(HANDLE_THREAD_NAME)
    private var mHandler: Handler? = null
    /**
     * Is -1 when no layer is selected. It is kept in step with each layer's selected flag by
     * setActiveLayerIndex.
     */
    private var activeLayerIndex = -1

    /**
     * postRunnable removes this runnable before each post, so at most one full redraw is waiting
     * in the queue at a time.
     */
    private val drawRunnable = Runnable {
        drawSelf()
    }

    /**
     * Calls deleteActiveLayer, which itself posts a task, so removal happens later on the handler
     * thread, not inside the layer's callback.
     */
    private val deleteListener = DeleteListener {
        deleteActiveLayer()
    }

    private val layerConfig = LayerConfigImpl()

    private val textConfig = TextConfigImpl()
    private var diyType = 1

    inner class LayerGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            // Selection is cleared first, so a touch that hits no layer leaves nothing selected.
            setActiveLayerIndex(-1)
            // Hit-test from the topmost layer down
            for (index in mLayerList.size - 1 downTo 0) {
                if (mLayerList[index].onDown(e)) {
                    setActiveLayerIndex(index)
                    return true
                }
            }
            return false
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // Returns false when nothing is selected, so a drag on empty space moves no layer.
            return getActiveLayer()?.onMove(e2, distanceX, distanceY) ?: false
        }

        /**
         * onTouchEvent ignores these return values and always returns true. With no layer selected
         * the tap goes to the click listener; otherwise the selected layer handles it through
         * onDeleteTap.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            val active = getActiveLayer()
            return if (active == null) {
                onMakeViewClickListener?.onClick(this@DiyMakeView)
                false
            } else {
                active.onDeleteTap(e)
                true
            }
        }
    }

    override fun getActiveLayer(): Layer? {
        return mLayerList.getOrNull(activeLayerIndex)
    }

    override fun getLayerCount(): Int {
        return mLayerList.size
    }

    override fun getLayerItem(index: Int): Layer? {
        return mLayerList.getOrNull(index)
    }

    override fun getLayerList(): List<Layer> {
        // Returns a copy, so callers can keep it while tasks on the handler thread change the live
        // list.
        return ArrayList(mLayerList)
    }

    init {
        // Layers built with layerConfig can ask for deletion through this listener.
        layerConfig.deleteListener = deleteListener
    }

    private fun drawSelf() {
        // Skips drawing while the surface is invalid, for example before creation or after
        // destruction.
        if (!surfaceHolder.surface.isValid) return
        var canvas: Canvas? = null
        try {
            canvas = surfaceHolder.lockCanvas()
            if (canvas != null) {
                canvas.save()
                // CLEAR mode wipes old pixels to fully transparent before the layers are drawn in
                // list order.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                for (index in 0 until mLayerList.size) {
                    mLayerList[index].draw(canvas)
                }
                canvas.restore()
            }
        } finally {
            // Posting in finally releases the locked canvas even if a layer's draw throws.
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas)
            }
        }
    }

    /**
     * The new layer goes on top and becomes the selected one.
     */
    private fun addToLayerAndUpdateActive(layer: Layer) {
        mLayerList.add(layer)
        setActiveLayerIndex(getLayerCount() - 1)
    }

    override fun addBitmapLayer(bitmap: Bitmap, bitmapUri: Uri) {
        postRunnable {
            val layer = ImageLayer(bitmap, layerConfig)
            layer.uri = bitmapUri
            addToLayerAndUpdateActive(layer)
            drawSelf()
        }
    }

    override fun addNoteLayer(bitmap: Bitmap) {
        postRunnable {
            val layer = OutlinedImageLayer(bitmap, layerConfig)
            addToLayerAndUpdateActive(layer)
            drawSelf()
        }
    }

    override fun addLayer(text: String, contentClickListener: LayerSpec) {
        postRunnable {
            // Copies the shared layer settings into textConfig before the text layer is built from
            // it.
            layerConfig.copyTo(textConfig)
            val layer = TextLayer(text, textConfig)
            addToLayerAndUpdateActive(layer)
            drawSelf()
        }
    }

    override fun addEmojiLayer(emoji: String) {
        postRunnable {
            layerConfig.copyTo(textConfig)
            val layer = ShadowTextLayer(emoji, textConfig)
            addToLayerAndUpdateActive(layer)
            drawSelf()
        }
    }

    private fun replaceLayer(layer: ImageLayer, bitmap: Bitmap, uri: Uri?) {
        // The smaller of the two ratios is used. For example, an old 400x300 bitmap and a new
        // 800x400 one give scaleX 0.5 and scaleY 0.75, so scaleAt gets 0.5, with corners[0],
        // corners[1] as the pivot.
        val scaleX = layer.bitmap.width.toFloat() / bitmap.width
        val scaleY = layer.bitmap.height.toFloat() / bitmap.height
        val scale = scaleX.coerceAtMost(scaleY)
        layer.bitmap = bitmap
        layer.uri = uri
        val saveWidth = bitmap.width.toFloat()
        val saveHeight = bitmap.height.toFloat()
        // Reset the corner points to the new bitmap's bounds
        val points = layer.tempPoints
        // Pairs of x and y in the order top-left, top-right, bottom-right, bottom-left, in the new
        // bitmap's own pixels.
        points[0] = 0f
        points[1] = 0f
        points[2] = saveWidth
        points[3] = 0f
        points[4] = saveWidth
        points[5] = saveHeight
        points[6] = 0f
        points[7] = saveHeight
        val corners = layer.corners
        layer.scaleAt(scale, corners[0], corners[1])
    }

    override fun addOrReplaceLayer(bitmap: Bitmap, oldUri: Uri?, newUri: Uri) {
        postRunnable {
            val bitmapLayer =
                mLayerList.firstOrNull {
                    it is BitmapProvider &&
                        oldUri == (it as BitmapProvider).uri
                } as? BitmapProvider
            // When no layer matches oldUri, addBitmapLayer posts a task of its own. The new layer
            // is therefore added after this task, and after the drawSelf call below it, has
            // finished.
            if (oldUri == null || bitmapLayer == null) {
                addBitmapLayer(bitmap, newUri)
            } else {
                (bitmapLayer as? ImageLayer)?.let { replaceLayer(it, bitmap, newUri) }
            }
            drawSelf()
        }
    }

    override fun replaceLayer(text: String) {
        // The active layer is read on the calling thread, and only the change to it is posted.
        val textLayer = getActiveLayer() ?: return
        if (textLayer is TextEditor) {
            postRunnable {
                textLayer.setText(text)
                drawSelf()
            }
        }
    }

    private fun setActiveLayerIndex(index: Int) {
        // Selected flags are updated and listeners told only when the index really changes.
        if (activeLayerIndex != index) {
            activeLayerIndex = index
            onActiveLayerChanged()
        }
    }

    private fun onActiveLayerChanged() {
        for (index in mLayerList.indices) {
            val layer = mLayerList[index]
            layer.setSelected(index == activeLayerIndex)
        }
        notifyActiveLayerChanged()
    }

    private fun notifyActiveLayerChanged() {
        val listener = onActiveLayerChangedListener ?: return
        // The listener runs on the handler thread. If the handler is gone, nothing is posted.
        mHandler?.post {
            listener.onActiveLayerChanged()
        }
    }

    /**
     * When mHandler is null, before onCreate or after onDestroy, the task is dropped without
     * notice.
     */
    private fun postRunnable(runnable: Runnable) {
        val handler = mHandler
        if (handler != null) {
            handler.removeCallbacks(drawRunnable)
            handler.post(runnable)
        }
    }

    override fun upActiveLayer() {
        postRunnable {
            val index = activeLayerIndex
            // Valid indexes run from 0 to count-2. With 3 layers, index 1 swaps with 2 and becomes
            // 2, moving up one level. Index 2 is already on top, so nothing happens.
            if (index in 0 until getLayerCount() - 1) {
                Collections.swap(mLayerList, index, index + 1)
                setActiveLayerIndex(activeLayerIndex + 1)
                drawSelf()
            }
        }
    }

    override fun downActiveLayer() {
        postRunnable {
            val index = activeLayerIndex
            // This mirrors upActiveLayer. Index 0 is already at the bottom, so nothing happens.
            if (index in 1 until getLayerCount()) {
                Collections.swap(mLayerList, index - 1, index)
                setActiveLayerIndex(activeLayerIndex - 1)
                drawSelf()
            }
        }
    }

    override fun deleteActiveLayer() {
        postRunnable {
            val removeIndex = activeLayerIndex
            if (removeIndex in 0 until getLayerCount()) {
                val layer = mLayerList.getOrNull(removeIndex)
                // The listener gets the layer while it is still in the list, before removeAt.
                layer?.let { onDeleteLayerResultListener?.onDeleteLayerResult(it) }
                mLayerList.removeAt(removeIndex)
                setActiveLayerIndex(-1)
                drawSelf()
            }
        }
    }

    override fun unselectLayer() {
        // This runs on the handler thread, like the other layer edits.
        postRunnable {
            setActiveLayerIndex(-1)
            drawSelf()
        }
    }

    override fun isEmpty(): Boolean {
        return getLayerCount() <= 0
    }

    override fun onCreate() {
        super.onCreate()
        handlerThread.start()
        mHandler = Handler(handlerThread.looper)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every queued task, including pending edits and exports. Once mHandler is null,
        // postRunnable ignores later requests.
        mHandler?.removeCallbacksAndMessages(null)
        handlerThread.quitSafely()
        mHandler = null
    }

    override fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        postRunnable(drawRunnable)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        mViewWidth = w
        mViewHeight = h
        // The larger scale factor is applied to targetPadding. targetPadding stays 0 in this
        // class, so scaledPadding is 0 and the bounds span (0, 0, w, h).
        val scaleX = w * 1f / targetWidth
        val scaleY = h * 1f / targetHeight
        scaledPadding = targetPadding * scaleX.coerceAtLeast(scaleY)
        boundaryRectF.set(scaledPadding, scaledPadding, w - scaledPadding, h - scaledPadding)
        for (layer in mLayerList) {
            layer.setBounds(boundaryRectF)
        }
        // Layers added later get these bounds through layerConfig. The layers that already exist
        // are updated in the loop above.
        layerConfig.bounds = boundaryRectF
    }

    override fun setMakeBackground(bitmap: Bitmap?) {
    }

    override fun setDiyType(diyType: Int) {
        this.diyType = diyType
        // The value is stored in both places; getDiyType reads it back from layerConfig.
        layerConfig.scaleMode = diyType
    }

    override fun getDiyType(): Int {
        return layerConfig.scaleMode
    }

    override fun setBorderColor(color: Int) {
        layerConfig.color = color
    }

    override fun setBorderWidth(width: Float) {
        // Half the stroke width, negated: a width of 4 gives -2.
        activeBorderOffset = -width * 0.5f
        layerConfig.strokeWidth = width
    }

    override fun setHandleBitmap(bitmap: Bitmap?) {
        layerConfig.scaleHandle = bitmap
    }

    override fun setDeleteBitmap(bitmap: Bitmap?) {
        layerConfig.deleteHandle = bitmap
    }

    override fun setRotateBitmap(bitmap: Bitmap?) {
        layerConfig.rotateHandle = bitmap
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Every touch event also queues a redraw. Because postRunnable replaces the pending
        // redraw, fast moves coalesce into fewer draws.
        gestureDetector.onTouchEvent(event)
        postRunnable(drawRunnable)
        return true
    }

    override fun getMakeBitmap(bitmapCallback: MakeBitmapCallback) {
        // These early results come back at once on the calling thread. Later results come back on
        // the handler thread.
        if (isEmpty() || !surfaceHolder.surface.isValid) {
            bitmapCallback.onResult(null)
            return
        }
        // With no handler, the method returns without ever calling the callback.
        val handler = mHandler ?: return
        // A pending redraw is discarded before the capture; queued edits still run first.
        handler.removeCallbacks(drawRunnable)
        handler.post {
            getMakeResult(handler, bitmapCallback)
        }
    }

    private fun getMakeResult(handler: Handler, callback: MakeBitmapCallback) {
        if (isEmpty()) {
            handler.post {
                callback.onResult(null)
            }
            return
        }
        // The output has the target size, which defaults to the screen size, not the view size.
        val bitmap =
            Bitmap.createBitmap(
                targetWidth,
                targetHeight,
                Bitmap.Config.ARGB_8888,
            )
        // On API 24 and up, the layers are deselected and redrawn, then the surface pixels are
        // copied into the bitmap. PixelCopy calls back on the handler thread with null unless the
        // copy succeeds.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            setActiveLayerIndex(-1)
            drawSelf()
            val surface = surfaceHolder.surface
            if (!surface.isValid) {
                handler.post {
                    callback.onResult(null)
                }
                return
            }
            PixelCopy.request(
                surface,
                bitmap,
                { result ->
                    callback.onResult(if (result == PixelCopy.SUCCESS) bitmap else null)
                },
                handler,
            )
        } else {
            // Layers are drawn straight into the bitmap instead. For example, a 540x960 view with
            // a 1080x1920 target scales each layer by 2, draws its content, then scales it by 0.5
            // to restore it.
            val scaleX = targetWidth / mViewWidth.toFloat()
            val scaleY = targetHeight / mViewHeight.toFloat()
            val canvas = Canvas(bitmap)
            for (index in mLayerList.indices) {
                val layer = mLayerList[index]
                layer.scaleBy(scaleX, scaleY)
                layer.drawContent(canvas)
                layer.scaleBy(1f / scaleX, 1f / scaleY)
            }
            handler.post {
                callback.onResult(bitmap)
            }
        }
    }

    override fun setTextTypeface(typeface: Typeface?) {
        // textConfig is updated at once, so later text layers start with this typeface. Only the
        // selected TextEditor layer is changed, in a posted task.
        textConfig.typeface = typeface
        val textLayer = getActiveLayer() ?: return
        if (textLayer is TextEditor) {
            postRunnable {
                textLayer.setTypeface(typeface)
                drawSelf()
            }
        }
    }

    override fun setTextColor(color: Int) {
        textConfig.textColor = color
        val textLayer = getActiveLayer() ?: return
        if (textLayer is TextEditor) {
            postRunnable {
                textLayer.setColor(color)
                drawSelf()
            }
        }
    }

    override fun setTextSize(textSize: Float) {
        textConfig.textSize = textSize
        val textLayer = getActiveLayer() ?: return
        if (textLayer is TextEditor) {
            postRunnable {
                // The new size is held in textConfig; the selected layer only gets commit().
                textLayer.commit()
                drawSelf()
            }
        }
    }

    override fun setTextBitmap(bitmap: Bitmap) {
        val textLayer = getActiveLayer() ?: return
        if (textLayer is TextEditor) {
            postRunnable {
                textLayer.setTexture(bitmap)
                drawSelf()
            }
        }
    }

    override fun getTargetRectF(): RectF {
        // Returns the same RectF that onSizeChanged fills in, so callers see later changes to it.
        return layerConfig.bounds
    }

    companion object {
        private const val TAG = "DiyMakeView"
        private const val HANDLE_THREAD_NAME = "Diy-HandleThread"
    }
}
