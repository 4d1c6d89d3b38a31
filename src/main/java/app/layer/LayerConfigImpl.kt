/*
 * Mutable LayerConfig whose defaults are scale mode 1, no handles, no listener and a black
 * zero-width stroke.
 */
package app.layer

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import app.graphics.DeleteListener

open class LayerConfigImpl : LayerConfig {
    override var bounds = RectF()
    override var scaleMode = 1
    override var scaleHandle: Bitmap? = null
    override var rotateHandle: Bitmap? = null
    override var deleteHandle: Bitmap? = null
    override var strokeWidth: Float = 0f
    override var deleteListener: DeleteListener? = null
    override var color: Int = Color.BLACK

    /**
     * Copies every setting, but bounds by reference, so both configs then share one RectF and
     * setBounds through a layer on either one changes both.
     */
    fun copyTo(newImpl: LayerConfigImpl) {
        newImpl.scaleMode = scaleMode
        newImpl.bounds = bounds
        newImpl.scaleHandle = scaleHandle
        newImpl.rotateHandle = rotateHandle
        newImpl.deleteHandle = deleteHandle
        newImpl.color = color
        newImpl.strokeWidth = strokeWidth
        newImpl.deleteListener = deleteListener
    }
}
