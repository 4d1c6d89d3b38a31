/*
 * Holds a parcelable gravity image description and maps it into the jbox2d BoxElements, passing
 * the background colour, the background URL and each element's url, density and shape.
 */
package com.valvobex.wallpaper.data.model

import android.os.Parcelable
import com.valvobex.jbox2d.BoxElements
import kotlinx.parcelize.Parcelize
import com.valvobex.jbox2d.Element as BoxElement

@Parcelize
data class GravityImage(
    val bgColor: String, val bgUrl: String, val elements: List<Element>
) : Parcelable

fun GravityImage.toBoxElements() = BoxElements(
    bgColor,
    bgUrl,
    elements.toBoxElements()
)

fun List<Element>.toBoxElements() = this.map { it.toBoxElement() }

fun Element.toBoxElement() = BoxElement(
    url, density, shape
)
