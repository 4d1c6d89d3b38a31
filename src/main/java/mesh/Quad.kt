package mesh

import android.opengl.GLES20
import shader.ShaderProgram
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * A square from -1 to 1 as a triangle fan of 6 vertices (centre, four corners, first corner again),
 * with the bitmap's top row at the top.
 */
class Quad {

    private val vertices: FloatBuffer = ByteBuffer.allocateDirect(DATA.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .put(DATA)
        .also { it.position(0) }

    /**
     * Points the program's attributes at this quad; the caller then draws the 6 vertices.
     */
    fun draw(program: ShaderProgram) {
        vertices.position(0)
        GLES20.glVertexAttribPointer(program.positionLocation, 2, GLES20.GL_FLOAT, false, STRIDE, vertices)
        GLES20.glEnableVertexAttribArray(program.positionLocation)
        vertices.position(2)
        GLES20.glVertexAttribPointer(program.texCoordLocation, 2, GLES20.GL_FLOAT, false, STRIDE, vertices)
        GLES20.glEnableVertexAttribArray(program.texCoordLocation)
    }

    companion object {
        private const val STRIDE = 4 * 4

        // x, y, u, v
        private val DATA = floatArrayOf(
            0f, 0f, 0.5f, 0.5f,
            -1f, -1f, 0f, 1f,
            1f, -1f, 1f, 1f,
            1f, 1f, 1f, 0f,
            -1f, 1f, 0f, 0f,
            -1f, -1f, 0f, 1f,
        )
    }
}
