/*
 * Unit conversions where scale is pixels per meter: 100 px at scale 50 gives 2 m.
 */
package com.valvobex.jbox2d

fun pixelsToMeters(pixels: Float, scale: Float): Float = pixels / scale

fun pixelsToMeters(pixels: Int, scale: Float): Float = pixels / scale

fun metersToPixels(meters: Float, scale: Float): Float = meters * scale

fun radiansToDegrees(radians: Float): Float = (radians * 180.0 / Math.PI).toFloat()
