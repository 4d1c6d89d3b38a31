/*
 * Draws a textured background quad and a list of element quads with OpenGL ES 2.0 on the GL
 * thread. Other threads set a background bitmap or add elements and raise bgDirty or
 * elementsDirty; the next onDrawFrame uploads the pending textures, then draws the background
 * followed by every element that has a texture. Element placement comes from computePose, which a
 * subclass has to supply. setTransform builds each quad's matrix into the shared mvp array just
 * before the program reads it, and onSurfaceChanged sets the projection and view size that drawing
 * depends on.
 */
package render

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import element.ElementBitmap
import geometry.Pose
import mesh.Quad
import shader.ShaderProgram
import texture.loadTexture
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

open class BaseRenderer : GLSurfaceView.Renderer {

    private var boxProgram: ShaderProgram? = null
    private var elementProgram: ShaderProgram? = null

    var background: Bitmap? = null
    private var bgTexture = 0
    private var bgAspect = 0f
    /**
     * Set by other threads after they change the background or the elements; onDrawFrame clears
     * each flag once the textures are uploaded, and elementsDirty is read and cleared under the
     * elements lock.
     */
    var bgDirty = false
    var elementsDirty = false

    var viewWidth = 0
    var viewHeight = 0
    private var aspectRatio = 0f

    var bgColor = floatArrayOf(0f, 0f, 0f)

    private val projection = FloatArray(16)
    private val model = FloatArray(16)
    private val mvp = FloatArray(16)

    private var bgQuad = Quad()
    private var elementQuad = Quad()

    /**
     * Returns a pose whose x and y run from -1 to 1 across the free space of the view, plus an
     * angle in degrees; this base version throws, so a subclass has to override it.
     */
    protected open fun computePose(element: ElementBitmap): Pose = throw NullPointerException()

    val elements = ArrayList<ElementBitmap>()

    override fun onSurfaceCreated(gl: GL10, config: EGLConfig) {
        // The clear color is taken from bgColor only here, so a later bgColor change shows only
        // once the surface is created again.
        GLES20.glClearColor(bgColor[0], bgColor[1], bgColor[2], 0f)
        GLES20.glEnable(GLES20.GL_BLEND)
        // Source factor one with one minus source alpha, the blend used for premultiplied-alpha
        // textures.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        boxProgram = ShaderProgram()
        elementProgram = ShaderProgram()
    }

    override fun onSurfaceChanged(gl: GL10, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        viewWidth = width
        viewHeight = height
        val aspectRatio = width.toFloat() / height
        this.aspectRatio = aspectRatio
        // Half extent of the shorter side
        val halfExtent = if (width >= height) height.toFloat() / width else aspectRatio
        // For 1080x1920 the x range is [-0.5625, 0.5625] and y spans [-1, 1]; in landscape too
        // y spans [-1, 1] and x [-aspect, aspect], as the poses and the background are placed.
        if (width < height) {
            Matrix.orthoM(projection, 0, -halfExtent, halfExtent, -1f, 1f, -1f, 1f)
        } else {
            Matrix.orthoM(projection, 0, -aspectRatio, aspectRatio, -1f, 1f, -1f, 1f)
        }
    }

    protected fun setTransform(
        translateX: Float,
        translateY: Float,
        rotationAngle: Float,
        scaleX: Float,
        scaleY: Float,
    ) {
        // The model matrix is T·R·S, so a vertex is scaled first, then rotated by rotationAngle
        // degrees about z, then translated; mvp then holds projection times model.
        Matrix.setIdentityM(model, 0)
        Matrix.translateM(model, 0, translateX, translateY, 0f)
        Matrix.rotateM(model, 0, rotationAngle, 0f, 0f, 1f)
        Matrix.scaleM(model, 0, scaleX, scaleY, 1f)
        Matrix.multiplyMM(mvp, 0, projection, 0, model, 0)
    }

    override fun onDrawFrame(glUnused: GL10) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)

        if (bgDirty) {
            val bg = background
            bgAspect = if (bg == null) 0f else bg.width / bg.height.toFloat()
            // The old texture is deleted before the new one is loaded; a null background leaves
            // bgTexture at 0, which skips the background draw.
            if (bgTexture != 0) GLES20.glDeleteTextures(1, intArrayOf(bgTexture), 0)
            bgTexture = if (bg == null) 0 else loadTexture(bg)
            bgDirty = false
        }
        synchronized(elements) {
            if (elementsDirty) {
                for (element in elements) {
                    // Recycled bitmaps and elements that already have a texture are skipped, so
                    // each bitmap is uploaded at most once.
                    if (!element.bitmap.isRecycled && element.textureId == 0) {
                        element.textureId = loadTexture(element.bitmap)
                    }
                }
                elementsDirty = false
            }
        }

        var program: ShaderProgram?
        if (bgTexture != 0) {
            setTransform(0f, 0f, 0f, bgAspect, 1f)
            program = boxProgram
            if (program != null) {
                GLES20.glUseProgram(boxProgram!!.handle)
                boxProgram!!.setup(mvp, bgTexture)
                bgQuad.draw(boxProgram!!)
                GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 6)
            }
        }
        synchronized(elements) {
            for (element in elements) {
                val elementTexture = element.textureId
                if (elementTexture != 0) {
                    val pose = computePose(element)
                    val scaleY = element.height / viewHeight
                    val scaleX = element.aspect * scaleY
                    setTransform(
                        pose.x * (aspectRatio - scaleX),
                        pose.y * (1f - scaleY),
                        pose.angle,
                        scaleX,
                        scaleY,
                    )
                    program = elementProgram
                    if (program != null) {
                        GLES20.glUseProgram(elementProgram!!.handle)
                        elementProgram!!.setup(mvp, elementTexture)
                        elementQuad.draw(elementProgram!!)
                        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, 6)
                    }
                }
            }
        }
    }
}
