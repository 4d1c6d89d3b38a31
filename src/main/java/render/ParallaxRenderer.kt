package render

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.SensorManager
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import app.parallax.image.DecodeAllLayersAction
import app.parallax.image.ParallaxImageProvider
import app.sensor.RotationSensorListener
import com.kk.parallax3d.model.Layer
import com.kk.parallax3d.model.ParallaxImage
import grid.ParallaxGridSize
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import texture.loadTexture
import widget.ParallaxView

/**
 * Draws a parallax image on [view]: its layers, lowest index first, each shifted by its power as the
 * device turns (gyroscope, app.sensor.RotationSensorListener). A layer's mask, where it has one,
 * shifts the layer's pixels further by the mask's brightness times the mask's power.
 *
 * Layers are decoded at [gridSize] off the main thread; [onStart], [onEnd] and [onError] follow each
 * load and may be called on any thread.
 */
class ParallaxRenderer(
    private val view: ParallaxView,
    context: Context,
    private val gridSize: ParallaxGridSize,
    private val onError: (() -> Unit)?,
    private val onEnd: (() -> Unit)?,
    private val onStart: (() -> Unit)?,
) : GLSurfaceView.Renderer {

    private class LayerTexture(val layer: Layer, val bitmap: Bitmap, val mask: Bitmap?) {
        var texture = 0
        var maskTexture = 0
    }

    private val context = context.applicationContext
    private val sensor = RotationSensorListener(
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    )
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private var loadJob: Job? = null

    /**
     * Counts setImage / reset calls, so callbacks of a load that was replaced are dropped.
     */
    @Volatile
    private var generation = 0

    /**
     * Layers of the image shown, read and swapped under [lock]; the GL thread uploads their textures
     * when [layersDirty] is set, and deletes those in [staleTextures].
     */
    private val lock = Any()
    private var layers: List<LayerTexture> = emptyList()
    private var layersDirty = false
    private val staleTextures = ArrayList<Int>()

    @Volatile
    private var bgColor = Color.BLACK

    var image: ParallaxImage? = null
        private set

    /**
     * The number of layers drawn in the last frame.
     */
    @Volatile
    var drawnLayers = 0
        private set

    private var program = 0
    private var surfaceAspect = 1f
    private val rotation = FloatArray(16)
    private val orientation = FloatArray(3)
    private val vertices: FloatBuffer = ByteBuffer.allocateDirect(QUAD.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .put(QUAD)
        .also { it.position(0) }

    init {
        view.setRenderer(this)
        view.renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY
    }

    /**
     * Loads [parallaxImage] and shows it in place of the current one once all its layers decoded.
     */
    fun setImage(parallaxImage: ParallaxImage) {
        loadJob?.cancel()
        val current = ++generation
        image = parallaxImage
        bgColor = try {
            Color.parseColor(parallaxImage.backgroundColor)
        } catch (e: Exception) {
            Color.BLACK
        }
        sensor.reset()
        onStart?.invoke()
        val decoded = HashMap<Int, Bitmap>()
        val masks = HashMap<Int, Bitmap>()
        val provider = ParallaxImageProvider(
            context,
            gridSize,
            onImageReady = {},
            onLayerReady = { index, bitmap -> decoded[index] = bitmap },
            onMaskReady = { index, bitmap -> masks[index] = bitmap },
            onStart = onStart,
            onFinish = {
                if (current == generation) {
                    showLayers(parallaxImage, decoded, masks)
                    onEnd?.invoke()
                }
            },
            onError = {
                if (current == generation) onError?.invoke()
            },
        )
        loadJob = scope.launch {
            with(DecodeAllLayersAction(parallaxImage, provider)) { invoke() }
        }
    }

    private fun showLayers(image: ParallaxImage, decoded: Map<Int, Bitmap>, masks: Map<Int, Bitmap>) {
        val list = image.layers.sortedBy { it.index }.mapNotNull { layer ->
            decoded[layer.index]?.let { LayerTexture(layer, it, masks[layer.index]) }
        }
        replaceLayers(list)
    }

    private fun replaceLayers(list: List<LayerTexture>) {
        synchronized(lock) {
            layers.forEach {
                if (it.texture != 0) staleTextures.add(it.texture)
                if (it.maskTexture != 0) staleTextures.add(it.maskTexture)
            }
            layers = list
            layersDirty = true
        }
    }

    /**
     * Drops the image shown and any load in progress.
     */
    fun reset() {
        generation++
        loadJob?.cancel()
        loadJob = null
        image = null
        replaceLayers(emptyList())
    }

    fun pause() {
        sensor.stop()
        view.onPause()
    }

    fun resume() {
        view.onResume()
        sensor.start()
    }

    /**
     * Stops loading and listening for good; the view's GL thread ends with the view.
     */
    fun release() {
        reset()
        sensor.stop()
        scope.cancel()
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        program = createProgram()
        // A new context has none of the old textures.
        synchronized(lock) {
            staleTextures.clear()
            layers.forEach {
                it.texture = 0
                it.maskTexture = 0
            }
            layersDirty = true
        }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        surfaceAspect = if (height > 0) width.toFloat() / height else 1f
    }

    override fun onDrawFrame(gl: GL10?) {
        val color = bgColor
        GLES20.glClearColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        val drawList = synchronized(lock) {
            if (staleTextures.isNotEmpty()) {
                GLES20.glDeleteTextures(staleTextures.size, staleTextures.toIntArray(), 0)
                staleTextures.clear()
            }
            if (layersDirty) {
                layers.forEach {
                    if (it.texture == 0) it.texture = loadTexture(it.bitmap)
                    if (it.mask != null && it.maskTexture == 0) it.maskTexture = loadTexture(it.mask)
                }
                layersDirty = false
            }
            layers
        }
        if (program == 0 || drawList.isEmpty()) {
            drawnLayers = 0
            return
        }

        // Turning the device up to MAX_ANGLE either way moves a layer of power 1 by its whole reach.
        sensor.getRotationMatrix(rotation)
        SensorManager.getOrientation(rotation, orientation)
        val tiltX = clamp(orientation[2] / MAX_ANGLE)
        val tiltY = clamp(orientation[1] / MAX_ANGLE)

        GLES20.glUseProgram(program)
        GLES20.glEnable(GLES20.GL_BLEND)
        // Bitmaps are uploaded with premultiplied alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val texCoord = GLES20.glGetAttribLocation(program, "aTexCoord")
        vertices.position(0)
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, vertices)
        GLES20.glEnableVertexAttribArray(position)
        vertices.position(2)
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, vertices)
        GLES20.glEnableVertexAttribArray(texCoord)
        val scaleLocation = GLES20.glGetUniformLocation(program, "uScale")
        val shiftLocation = GLES20.glGetUniformLocation(program, "uShift")
        val maskShiftLocation = GLES20.glGetUniformLocation(program, "uMaskShift")
        val hasMaskLocation = GLES20.glGetUniformLocation(program, "uHasMask")
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uMask"), 1)

        var drawn = 0
        for (item in drawList) {
            if (item.texture == 0) continue
            // Centre crop: the part of the layer with the surface's aspect, zoomed in far enough
            // that a full shift never shows the layer's edge.
            val bitmapAspect = item.bitmap.width.toFloat() / item.bitmap.height
            val scaleX = if (bitmapAspect > surfaceAspect) surfaceAspect / bitmapAspect else 1f
            val scaleY = if (bitmapAspect > surfaceAspect) 1f else bitmapAspect / surfaceAspect
            GLES20.glUniform2f(scaleLocation, scaleX * ZOOM, scaleY * ZOOM)
            val power = item.layer.power
            GLES20.glUniform2f(shiftLocation, shift(tiltX * power.x), shift(tiltY * power.y))
            val mask = item.layer.mask
            if (mask != null && item.maskTexture != 0) {
                GLES20.glUniform2f(maskShiftLocation, shift(tiltX * mask.power.x), shift(tiltY * mask.power.y))
                GLES20.glUniform1f(hasMaskLocation, 1f)
                GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, item.maskTexture)
            } else {
                GLES20.glUniform2f(maskShiftLocation, 0f, 0f)
                GLES20.glUniform1f(hasMaskLocation, 0f)
            }
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, item.texture)
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
            drawn++
        }
        GLES20.glDisableVertexAttribArray(position)
        GLES20.glDisableVertexAttribArray(texCoord)
        drawnLayers = drawn
    }

    private fun clamp(value: Float): Float = when {
        value.isNaN() -> 0f
        value < -1f -> -1f
        value > 1f -> 1f
        else -> value
    }

    /**
     * A shift in texture units, never past the margin the zoom leaves.
     */
    private fun shift(amount: Float): Float = (amount * MAX_SHIFT).coerceIn(-MAX_SHIFT, MAX_SHIFT)

    private fun createProgram(): Int {
        val vertexShader = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER)
        val fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER)
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertexShader)
        GLES20.glAttachShader(program, fragmentShader)
        GLES20.glLinkProgram(program)
        return program
    }

    private fun compile(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }

    companion object {
        private const val MAX_ANGLE = 0.5235988f // 30 degrees
        private const val MAX_SHIFT = 0.05f
        private const val ZOOM = 1f - 2 * MAX_SHIFT

        // x, y, u, v for a triangle strip over the whole surface, the bitmap's top row at the top
        private val QUAD = floatArrayOf(
            -1f, -1f, 0f, 1f,
            1f, -1f, 1f, 1f,
            -1f, 1f, 0f, 0f,
            1f, 1f, 1f, 0f,
        )

        private const val VERTEX_SHADER = """
            attribute vec4 aPosition;
            attribute vec2 aTexCoord;
            varying vec2 vTexCoord;
            void main() {
                gl_Position = aPosition;
                vTexCoord = aTexCoord;
            }
        """

        private const val FRAGMENT_SHADER = """
            precision mediump float;
            uniform sampler2D uTexture;
            uniform sampler2D uMask;
            uniform vec2 uScale;
            uniform vec2 uShift;
            uniform vec2 uMaskShift;
            uniform float uHasMask;
            varying vec2 vTexCoord;
            void main() {
                vec2 uv = vec2(0.5) + (vTexCoord - vec2(0.5)) * uScale;
                vec2 shift = uShift;
                if (uHasMask > 0.5) {
                    shift += uMaskShift * texture2D(uMask, uv).r;
                }
                gl_FragColor = texture2D(uTexture, clamp(uv + shift, 0.0, 1.0));
            }
        """
    }
}
