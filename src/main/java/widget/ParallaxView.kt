package widget

import android.content.Context
import android.opengl.GLSurfaceView
import android.util.AttributeSet

/**
 * The GL surface a render.ParallaxRenderer draws on: in-app previews, and the parallax wallpaper,
 * whose engine view hands the engine's holder in place of its own.
 */
open class ParallaxView(context: Context, attrs: AttributeSet?) : GLSurfaceView(context, attrs) {

    init {
        setEGLContextClientVersion(2)
        setEGLConfigChooser(8, 8, 8, 8, 0, 0)
        // Keeps the layer textures across pause where the device allows it.
        preserveEGLContextOnPause = true
    }
}
