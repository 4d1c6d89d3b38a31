/*
 * Hosts the physics renderer in a view and feeds it new scenes. setBoxElements sets the clear
 * color from the scene, then launches an ElementsLoadAction on the main dispatcher within the
 * loader's scope and exception handler. The loaded background and bitmaps come back through
 * updater, which replaces the renderer's old elements and gives each new element a body, or a null
 * placeholder while no world exists yet. onPause and onResume detach and reattach the sensor
 * callback, so tilt impulses reach the renderer only while the view is resumed.
 */
package render

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.SensorManager
import android.util.AttributeSet
import com.valvobex.jbox2d.BoxElements
import element.ElementBitmap
import element.loader.BoxElementsLoader
import element.loader.ElementsLoadAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import sensor.SensorSource

open class BoxView : BoxGlSurfaceView {

    protected val input: BoxElementsLoader

    protected val renderer: WorldRenderer

    /**
     * Old elements are released before the new ones are added, so their bitmaps are recycled and
     * their bodies destroyed; null body entries are filled in by WorldRenderer.onSurfaceChanged
     * once the world exists.
     */
    private val updater: (Bitmap?, List<ElementBitmap>) -> Unit = { bg, elements ->
        renderer.background = bg
        renderer.bgDirty = true
        renderer.releaseElements()
        synchronized(renderer.elements) {
            for (e in elements) {
                renderer.elements.add(e)
            }
            renderer.elementsDirty = true
        }
        for (e in elements) {
            synchronized(renderer.bodies) {
                if (renderer.bodies[e] == null) {
                    renderer.bodies.put(
                        e,
                        renderer.world?.run {
                            renderer.createBody(this, e)
                        },
                    )
                }
            }
        }
        onElementsLoaded()
    }

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        renderer = WorldRenderer(SensorSource(sensorManager))
        input = BoxElementsLoader(context, updater)
        setRenderer(renderer)
    }

    override fun onPause() {
        super.onPause()
        renderer.sensorListener?.stop()
        renderer.sensorListener?.callback = null
    }

    override fun onResume() {
        super.onResume()
        // The callback is set before start, so the first reading already reaches impulse.
        renderer.sensorListener?.callback = renderer::impulse
        renderer.sensorListener?.start()
    }

    /**
     * Called on the main thread when setBoxElements starts loading, and when the loaded bitmaps
     * have replaced the old ones.
     */
    protected open fun onElementsLoadStart() {}

    protected open fun onElementsLoaded() {}

    fun setBoxElements(boxElements: BoxElements) {
        onElementsLoadStart()

        val bgColor = boxElements.bgColor
        // Any color string that fails to parse falls back to black.
        val bgColorInt = try {
            Color.parseColor(bgColor)
        } catch (e: Exception) {
            Color.BLACK
        }
        renderer.bgColor = floatArrayOf(
            Color.red(bgColorInt) / 255f,
            Color.green(bgColorInt) / 255f,
            Color.blue(bgColorInt) / 255f,
        )

        val bgUrl = boxElements.bgUrl
        val elements = boxElements.elements

        // 720 / 240 is integer division giving 3, so a density of 3.0 yields a scale of 1.0.
        val elementScale = Resources.getSystem().displayMetrics.density / (720 / 240)
        CoroutineScope(Dispatchers.Main + input.scope + input.exceptionHandler).launch(
            block = ElementsLoadAction(bgUrl, elements, elementScale, input),
        )
    }
}
