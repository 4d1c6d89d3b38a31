/*
 * Renders decoded video frames on a GL surface. On the GL thread, onSurfaceCreated builds the
 * external texture with its SurfaceTexture and Surface, then posts the Surface to the player on
 * the main thread. attachPlayer also connects a surface that already exists, so attach and surface
 * creation may happen in either order. onFrameAvailable flags a new frame. onDrawFrame latches
 * that frame and draws a four-vertex strip with the cover-scale matrix that calculateTextureSize
 * builds from the surface and video sizes.
 */
package wallpaper

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.Matrix
import android.os.Handler
import android.os.Looper
import android.view.Surface
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws the frames of an ExoPlayer video on a GL surface: the player decodes into a SurfaceTexture
 * bound to an external (OES) texture, which is drawn as one quad scaled to cover the surface, centre
 * cropped.
 */
class VideoRenderer(context: Context) : GLSurfaceView.Renderer,
    SurfaceTexture.OnFrameAvailableListener {

    /**
     * These are set by the owner, not by onSurfaceChanged; calculateTextureSize returns early
     * while either is zero or less.
     */
    var surfaceWidth = 0
    var surfaceHeight = 0

    /**
     * Volatile because the player listener writes the size on the main thread, while
     * calculateTextureSize may run on another thread.
     */
    @Volatile
    private var videoWidth = 0

    @Volatile
    private var videoHeight = 0

    private var player: ExoPlayer? = null
    private var surfaceTexture: SurfaceTexture? = null
    private var surface: Surface? = null
    private val mainHandler = Handler(Looper.getMainLooper())

    private var program = 0
    private var textureId = 0
    /**
     * Overwritten from the SurfaceTexture each time a new frame is latched; it maps the quad's uv
     * into the frame's texture coordinates.
     */
    private val textureMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }

    /**
     * Scale of the quad, written on the main thread and read on the GL thread.
     */
    private val mvpMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
    /**
     * Raised by onFrameAvailable and cleared by onDrawFrame, both while holding this renderer's
     * lock.
     */
    private var frameAvailable = false

    /**
     * A direct, native-order buffer, as GLES client vertex arrays require; the position is reset
     * after put so the first read starts at vertex zero.
     */
    private val vertices: FloatBuffer = ByteBuffer.allocateDirect(QUAD.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .put(QUAD)
        .also { it.position(0) }

    private val videoListener = object : Player.Listener {
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            videoWidth = videoSize.width
            videoHeight = videoSize.height
            // Recomputed here so a new video size rescales the quad at once, provided the surface
            // size is already set.
            calculateTextureSize()
        }
    }

    /**
     * The player draws into this renderer's surface once the GL surface exists.
     */
    fun attachPlayer(player: ExoPlayer) {
        // Removing the listener from a previous player stops that player from changing the video
        // size afterwards.
        this.player?.removeListener(videoListener)
        this.player = player
        player.addListener(videoListener)
        // If the GL surface was created first, the player is connected here; otherwise
        // onSurfaceCreated connects it.
        surface?.let { player.setVideoSurface(it) }
    }

    /**
     * Scales the quad so the video covers the whole surface and the overflow is cut off evenly on
     * both sides: a 1920x1080 video on a 1080x1920 surface is scaled 3.16 times across.
     */
    fun calculateTextureSize() {
        // A snapshot, so all four values come from one moment even if another thread writes to
        // them meanwhile.
        val sw = surfaceWidth
        val sh = surfaceHeight
        val vw = videoWidth
        val vh = videoHeight
        if (sw <= 0 || sh <= 0 || vw <= 0 || vh <= 0) return
        val surfaceAspect = sw.toFloat() / sh
        val videoAspect = vw.toFloat() / vh
        synchronized(mvpMatrix) {
            // Reset to identity on each call, so scales never stack across calls.
            Matrix.setIdentityM(mvpMatrix, 0)
            if (videoAspect > surfaceAspect) {
                Matrix.scaleM(mvpMatrix, 0, videoAspect / surfaceAspect, 1f, 1f)
            } else {
                // Equal aspects land here with a factor of 1: a 1280x720 video on a 1920x1080
                // surface is drawn unscaled.
                Matrix.scaleM(mvpMatrix, 0, 1f, surfaceAspect / videoAspect, 1f)
            }
        }
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER)
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        textureId = textures[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)

        // A recreated GL context gives a new texture id, so the old surface pair is released and
        // rebuilt around it.
        surface?.release()
        surfaceTexture?.release()
        val texture = SurfaceTexture(textureId).also { it.setOnFrameAvailableListener(this) }
        val newSurface = Surface(texture)
        surfaceTexture = texture
        surface = newSurface
        // The player belongs to the main thread.
        mainHandler.post { player?.setVideoSurface(newSurface) }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        synchronized(this) {
            if (frameAvailable) {
                // updateTexImage needs the GL context to be current, which is why the frame is
                // latched here rather than in the frame callback.
                surfaceTexture?.updateTexImage()
                surfaceTexture?.getTransformMatrix(textureMatrix)
                frameAvailable = false
            }
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        // Program 0 means a shader failed to compile or link; the surface then stays cleared to
        // black.
        if (program == 0) return
        GLES20.glUseProgram(program)

        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val texCoord = GLES20.glGetAttribLocation(program, "aTexCoord")
        vertices.position(0)
        // A stride of 16 bytes is four floats per vertex: x and y start at offset zero, u and v
        // start two floats in.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, vertices)
        GLES20.glEnableVertexAttribArray(position)
        vertices.position(2)
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, vertices)
        GLES20.glEnableVertexAttribArray(texCoord)

        synchronized(mvpMatrix) {
            // Read under the same lock that calculateTextureSize writes under, so a half-built
            // matrix is never uploaded.
            GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMvpMatrix"), 1, false, mvpMatrix, 0)
        }
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, textureMatrix, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTexture"), 0)
        // Four vertices drawn as a triangle strip make the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(position)
        GLES20.glDisableVertexAttribArray(texCoord)
    }

    override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
        synchronized(this) { frameAvailable = true }
    }

    private fun createProgram(vertexSource: String, fragmentSource: String): Int {
        val vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource)
        val fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource)
        // Returns 0 on a shader failure, so callers need to test only one value.
        if (vertexShader == 0 || fragmentShader == 0) return 0
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertexShader)
        GLES20.glAttachShader(program, fragmentShader)
        GLES20.glLinkProgram(program)
        val status = IntArray(1)
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0)
        // A failed link yields 0, which makes onDrawFrame skip drawing.
        if (status[0] == 0) {
            GLES20.glDeleteProgram(program)
            return 0
        }
        return program
    }

    private fun loadShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        if (status[0] == 0) {
            GLES20.glDeleteShader(shader)
            return 0
        }
        return shader
    }

    companion object {
        // x, y, u, v for a triangle strip covering the surface
        private val QUAD = floatArrayOf(
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f,
        )

        /**
         * The position is scaled by uMvpMatrix for the cover crop, and the uv goes through
         * uTexMatrix, the SurfaceTexture's transform.
         */
        private const val VERTEX_SHADER = """
            uniform mat4 uMvpMatrix;
            uniform mat4 uTexMatrix;
            attribute vec4 aPosition;
            attribute vec4 aTexCoord;
            varying vec2 vTexCoord;
            void main() {
                gl_Position = uMvpMatrix * aPosition;
                vTexCoord = (uTexMatrix * aTexCoord).xy;
            }
        """

        /**
         * Sampling a SurfaceTexture needs the external image extension and a samplerExternalOES
         * sampler.
         */
        private const val FRAGMENT_SHADER = """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            uniform samplerExternalOES uTexture;
            varying vec2 vTexCoord;
            void main() {
                gl_FragColor = texture2D(uTexture, vTexCoord);
            }
        """
    }
}
