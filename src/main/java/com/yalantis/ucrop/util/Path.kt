/*
 * Rebuilds the path as a closed polygon from x,y pairs: the first pair moves, each later pair
 * draws a line.
 */
package com.yalantis.ucrop.util

import android.graphics.Path

internal fun Path.setFrom(array: FloatArray) {
    reset()

    var index = 1
    val n = array.size

    while (index < n) {
        if (index == 1) {
            moveTo(array[index - 1], array[index])
        } else {
            lineTo(array[index - 1], array[index])
        }

        index += 2
    }

    close()
}
