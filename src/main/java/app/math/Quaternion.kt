package app.math

/**
 * A rotation as x, y, z, w, with room for a copy while it is multiplied in place.
 */
class Quaternion {
    val components = FloatArray(4)
    val scratch = FloatArray(4)

    init {
        reset()
    }

    /**
     * Back to no rotation.
     */
    fun reset() {
        components[0] = 0f
        components[1] = 0f
        components[2] = 0f
        components[3] = 1f
    }
}
