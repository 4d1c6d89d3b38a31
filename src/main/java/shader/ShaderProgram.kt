/*
 * Builds a GL program from the two inline shaders in the constructor, then looks up the attribute
 * and uniform locations once and keeps them. Callers create it on the GL thread, call
 * glUseProgram(handle), then setup(mvp, texture), and feed vertex positions and texture
 * coordinates through positionLocation and texCoordLocation before drawing.
 */
package shader

import android.opengl.GLES20

/**
 * The textured-quad program: positions go through one matrix, colours come from one texture whose
 * alpha is premultiplied. Must be built on the GL thread.
 */
class ShaderProgram {

    val handle: Int
    val positionLocation: Int
    val texCoordLocation: Int
    private val mvpLocation: Int
    private val textureLocation: Int

    init {
        // Both shaders are compiled first because glAttachShader needs their ids before the
        // program can be linked.
        val vertexShader = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER)
        val fragmentShader = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER)
        handle = GLES20.glCreateProgram()
        GLES20.glAttachShader(handle, vertexShader)
        GLES20.glAttachShader(handle, fragmentShader)
        GLES20.glLinkProgram(handle)
        // Locations are looked up only after glLinkProgram, because they are assigned at link
        // time; a name that is not active gives -1.
        positionLocation = GLES20.glGetAttribLocation(handle, "aPosition")
        texCoordLocation = GLES20.glGetAttribLocation(handle, "aTexCoord")
        mvpLocation = GLES20.glGetUniformLocation(handle, "uMvpMatrix")
        textureLocation = GLES20.glGetUniformLocation(handle, "uTexture")
    }

    /**
     * Sets the matrix and binds [texture] to unit 0; call after glUseProgram(handle).
     */
    fun setup(mvp: FloatArray, texture: Int) {
        // The 16 floats are read from offset 0 in column-major order; transpose must stay false in
        // GLES 2.0.
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvp, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        // The sampler gets the unit index 0, matching GL_TEXTURE0 above, not the texture id.
        GLES20.glUniform1i(textureLocation, 0)
    }

    private fun compile(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }

    companion object {
        private const val VERTEX_SHADER = """
            uniform mat4 uMvpMatrix;
            attribute vec4 aPosition;
            attribute vec2 aTexCoord;
            varying vec2 vTexCoord;
            void main() {
                gl_Position = uMvpMatrix * aPosition;
                vTexCoord = aTexCoord;
            }
        """

        /**
         * Each fragment takes the sampled texel as it is, so the texture's alpha reaches blending
         * unchanged.
         */
        private const val FRAGMENT_SHADER = """
            precision mediump float;
            uniform sampler2D uTexture;
            varying vec2 vTexCoord;
            void main() {
                gl_FragColor = texture2D(uTexture, vTexCoord);
            }
        """
    }
}
