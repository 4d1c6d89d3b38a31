/*
 * Mutable TextConfig defaulting to zero text size, color 0 and no typeface; onTouched does
 * nothing.
 */
package app.layer

import android.graphics.Typeface

class TextConfigImpl : LayerConfigImpl(), TextConfig {
    override var textSize: Float = 0f
    override var textColor: Int = 0
    override var typeface: Typeface? = null

    override fun onTouched() {
    }
}
