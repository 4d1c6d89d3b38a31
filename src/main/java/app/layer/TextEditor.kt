/*
 * Edits a text layer's color, text, texture and typeface, with a commit step at the end.
 */
package app.layer

import android.graphics.Bitmap
import android.graphics.Typeface
import androidx.annotation.ColorInt

interface TextEditor {

    fun setColor(@ColorInt color: Int)

    fun setText(value: String)

    fun setTexture(texture: Bitmap)

    fun setTypeface(typeface: Typeface?)

    fun commit()
}
