package grid

/**
 * The size, in pixels, parallax layers are decoded at.
 */
data class ParallaxGridSize(val width: Int, val height: Int)
