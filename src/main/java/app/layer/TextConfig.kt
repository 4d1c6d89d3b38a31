/*
 * Adds text size, color and typeface to LayerConfig, plus a callback that TextLayer invokes on
 * delete taps.
 */
package app.layer

import android.graphics.Typeface

interface TextConfig : LayerConfig {
    val textSize: Float
    val textColor: Int
    val typeface: Typeface?

    fun onTouched()
}
