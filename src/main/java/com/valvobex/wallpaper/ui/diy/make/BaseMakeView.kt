/*
 * An abstract drawing surface for a layer editor: initMakeView makes the surface transparent and
 * drawn on top, then registers the view as both its holder's callback and a lifecycle observer.
 * From then on, each lifecycle event and each surface callback is routed to an overridable hook.
 * Subclasses supply the layer model (adding, replacing, reordering, deleting and querying layers),
 * the finished-bitmap export and the drawing-style setters. The hooks fire only after initMakeView
 * has run.
 */
package com.valvobex.wallpaper.ui.diy.make

import android.content.Context
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import androidx.annotation.ColorInt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import diy.ActiveLayerChangedListener
import app.graphics.DeleteLayerResultListener
import diy.LayerSpec
import diy.MakeBitmapCallback
import app.layer.Layer

abstract class BaseMakeView @JvmOverloads constructor(
    private val mContext: Context,
    set: AttributeSet? = null
) : SurfaceView(mContext, set), SurfaceHolder.Callback, LifecycleEventObserver {

    protected val surfaceHolder: SurfaceHolder = holder

    var onActiveLayerChangedListener: ActiveLayerChangedListener? = null
    var onDeleteLayerResultListener: DeleteLayerResultListener? = null
    var onMakeViewClickListener: View.OnClickListener? = null

    /**
     * Registering with a LifecycleRegistry replays the events up to its current state, so
     * onCreate, onStart or onResume may run during this call if the owner is already past them.
     */
    fun initMakeView(lifecycle: Lifecycle) {
        setZOrderOnTop(true)
        surfaceHolder.setFormat(PixelFormat.TRANSPARENT)
        surfaceHolder.addCallback(this)

        lifecycle.addObserver(this)
    }

    open fun onCreate() {}

    open fun onStart() {}

    open fun onResume() {}

    open fun onPause() {}

    open fun onStop() {}

    /**
     * Drops the two layer listeners so the host is no longer called back after destroy; overrides
     * should call super to keep this.
     */
    open fun onDestroy() {
        onActiveLayerChangedListener = null
        onDeleteLayerResultListener = null
    }

    /**
     * Marked final so subclasses react only through the on* hooks; ON_ANY reaches the else branch
     * and is ignored.
     */
    final override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> {
                onCreate()
            }
            Lifecycle.Event.ON_START -> {
                onStart()
            }
            Lifecycle.Event.ON_RESUME -> {
                onResume()
            }
            Lifecycle.Event.ON_PAUSE -> {
                onPause()
            }
            Lifecycle.Event.ON_STOP -> {
                onStop()
            }
            Lifecycle.Event.ON_DESTROY -> {
                onDestroy()
            }
            else -> {}
        }
    }

    /**
     * The surface callbacks are final as well, so subclasses handle surface events through
     * onSurfaceCreated, onSurfaceChanged and onSurfaceDestroyed.
     */
    final override fun surfaceCreated(holder: SurfaceHolder) {
        onSurfaceCreated(holder)
    }

    final override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        onSurfaceChanged(holder, format, width, height)
    }

    final override fun surfaceDestroyed(holder: SurfaceHolder) {
        onSurfaceDestroyed(holder)
    }

    open fun onSurfaceCreated(holder: SurfaceHolder) {}

    /**
     * This is the one surface hook without a default body, so each subclass must handle the
     * surface's format and size.
     */
    abstract fun onSurfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int)

    open fun onSurfaceDestroyed(holder: SurfaceHolder) {}

    abstract fun addLayer(text: String, spec: LayerSpec)

    abstract fun replaceLayer(text: String)

    abstract fun addBitmapLayer(bitmap: Bitmap, uri: Uri)

    abstract fun addOrReplaceLayer(bitmap: Bitmap, oldUri: Uri?, newUri: Uri)

    abstract fun addEmojiLayer(emoji: String)

    abstract fun addNoteLayer(bitmap: Bitmap)

    abstract fun upActiveLayer()

    abstract fun downActiveLayer()

    abstract fun deleteActiveLayer()

    abstract fun unselectLayer()

    abstract fun getLayerCount(): Int

    abstract fun getLayerList(): List<Layer>

    abstract fun getActiveLayer(): Layer?

    abstract fun getLayerItem(index: Int): Layer?

    abstract fun isEmpty(): Boolean

    /**
     * The result comes back through the callback rather than as a return value.
     */
    abstract fun getMakeBitmap(callback: MakeBitmapCallback)

    abstract fun getTargetRectF(): RectF

    abstract fun setDiyType(type: Int)

    abstract fun getDiyType(): Int

    abstract fun setMakeBackground(bitmap: Bitmap?)

    /**
     * The style setters only pass values to the subclass, which decides how they are used.
     */
    abstract fun setTextSize(size: Float)

    abstract fun setTextColor(@ColorInt color: Int)

    abstract fun setTextTypeface(typeface: Typeface?)

    abstract fun setDeleteBitmap(bitmap: Bitmap?)

    abstract fun setTextBitmap(bitmap: Bitmap)

    abstract fun setRotateBitmap(bitmap: Bitmap?)

    abstract fun setHandleBitmap(bitmap: Bitmap?)

    abstract fun setBorderColor(@ColorInt color: Int)

    abstract fun setBorderWidth(width: Float)
}
