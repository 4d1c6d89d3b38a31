package com.valvobex.jbox2d

/**
 * A gravity wallpaper: background colour ("#RRGGBB"), background image and the elements that fall
 * over it. Urls may be remote or local (file:// or content://).
 */
data class BoxElements(val bgColor: String, val bgUrl: String, val elements: List<Element>)

/**
 * shape 1 makes a circle body, anything else a box.
 */
data class Element(val url: String, val density: Float, val shape: Int)
