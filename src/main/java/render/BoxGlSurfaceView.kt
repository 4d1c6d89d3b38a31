/*
 * Configures the surface for OpenGL ES 2.0 with 8-bit RGBA and no depth or stencil buffer, and
 * keeps the EGL context while paused. The overridden setters only forward to the superclass, and
 * because they are final, subclasses can't change them.
 */
package render

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet

open class BoxGlSurfaceView : GLSurfaceView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setEGLContextClientVersion(2)
        // The version and config have to be set before setRenderer, which BoxView calls afterward.
        super.setEGLConfigChooser(8, 8, 8, 8, 0, 0)
        setPreserveEGLContextOnPause(true)
    }

    final override fun setEGLConfigChooser(
        redSize: Int,
        greenSize: Int,
        blueSize: Int,
        alphaSize: Int,
        depthSize: Int,
        stencilSize: Int,
    ) {
        super.setEGLConfigChooser(
            redSize,
            greenSize,
            blueSize,
            alphaSize,
            depthSize,
            stencilSize,
        )
    }

    final override fun setEGLContextClientVersion(version: Int) {
        super.setEGLContextClientVersion(version)
    }

    final override fun setRenderer(renderer: Renderer) {
        super.setRenderer(renderer)
    }
}
