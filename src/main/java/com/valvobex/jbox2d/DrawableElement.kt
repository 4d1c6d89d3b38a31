package com.valvobex.jbox2d

import android.graphics.drawable.Drawable

/**
 * One element of a BoxRenderer: its drawable, whether its body is a circle, and its density.
 */
class DrawableElement(val drawable: Drawable, val circle: Boolean, val density: Float)
