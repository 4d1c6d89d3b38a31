package com.valvobex.jbox2d

/**
 * One falling element: its picture, its physical density, and shape 1 for a circle (else a box).
 */
data class Element(
    val url: String,
    val density: Float,
    val shape: Int
)
