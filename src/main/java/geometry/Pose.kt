package geometry

/**
 * Where an element is drawn: x and y in [-1, 1] across the free space of the view, angle in degrees.
 */
data class Pose(val x: Float, val y: Float, val angle: Float)
