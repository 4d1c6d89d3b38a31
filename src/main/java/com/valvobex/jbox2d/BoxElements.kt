package com.valvobex.jbox2d

/**
 * What a gravity wallpaper draws: background colour and picture, and the elements that fall.
 */
data class BoxElements(
    val bgColor: String,
    val bgUrl: String,
    val elements: List<Element>
)
