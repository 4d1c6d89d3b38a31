/*
 * Displays text as a movable layer by rendering it once at a fixed 256-pixel text size into a
 * bitmap, which the layer matrix then scales to the configured size. Every edit of text, color,
 * texture or typeface re-renders that bitmap through updateBitmap. updateBitmap also shifts the
 * matrix so that the text keeps its center when its size changes. The selection frame is rebuilt
 * from the last text box on each selected draw.
 */
package app.layer

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.view.MotionEvent
import androidx.annotation.ColorInt
import app.graphics.Geometry
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

open class TextLayer(
    text: String,
    private val textConfig: TextConfig,
) : BaseLayer(textConfig), TextEditor {

    /**
     * Frame padding of 10 by 6 density-independent pixels, converted with the system display
     * density.
     */
    private val horizontalPadding = 10 * Resources.getSystem().displayMetrics.density
    private val verticalPadding = 6 * Resources.getSystem().displayMetrics.density
    private var textBitmap: Bitmap? = null
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textBounds = Rect()
    private val lastBounds = Rect()
    private var textureBitmap: Bitmap? = null
    private val baseTextSize = 256f
    /**
     * Ratio from the 256 render size to the configured size: textSize 64 gives 0.25, and
     * TextConfigImpl's default size 0 gives 0.
     */
    private var scale = textConfig.textSize / baseTextSize
    private var trimmedText: String
    private var text: String
    private var positioned = false
    val layerOrder = 23

    init {
        textPaint.color = textConfig.textColor
        textPaint.textSize = baseTextSize
        textPaint.typeface = textConfig.typeface
        trimmedText = text.trim()
        this.text = text
        updateBitmap()
    }

    override fun onDeleteTap(event: MotionEvent?) {
        // onTouched runs on every call, whether or not the base class then finds a delete-handle
        // hit.
        textConfig.onTouched()
        super.onDeleteTap(event)
    }

    override fun setText(value: String) {
        text = value
        trimmedText = text.trim()
        updateBitmap()
    }

    override fun setColor(@ColorInt color: Int) {
        // The shader is dropped before the texture is recycled so that the recycled bitmap is not
        // drawn again; a color replaces any texture.
        textureBitmap?.let {
            textPaint.shader = null
            it.recycle()
        }
        textureBitmap = null
        textPaint.color = color
        updateBitmap()
    }

    override fun drawContent(canvas: Canvas) {
        textBitmap?.let {
            canvas.drawBitmap(it, matrix, textPaint)
        }
    }

    override fun setTexture(texture: Bitmap) {
        val shader = BitmapShader(texture, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR)
        textPaint.setShader(shader)
        // The layer keeps the bitmap passed in and recycles it on the next setColor or setTexture.
        textureBitmap?.recycle()
        textureBitmap = texture
        updateBitmap()
    }

    override fun setTypeface(typeface: Typeface?) {
        textPaint.typeface = typeface
        updateBitmap()
    }

    override fun commit() {
    }

    override fun drawFrame(canvas: Canvas) {
        // Keep the frame padding constant on screen regardless of the current scale
        val scale = sqrt(getMatrixValue(matrix, Matrix.MSCALE_X).toDouble().pow(2) +
                getMatrixValue(matrix, Matrix.MSKEW_Y).toDouble().pow(2)).toFloat()
        textBounds.set(lastBounds)
        // Padding is divided by the scale to get bitmap units: 20 px of padding at scale 0.25
        // grows each side by 80 units, which is 20 px on screen.
        textBounds.inset((-horizontalPadding / scale).toInt(), (-verticalPadding / scale).toInt())
        // tempPoints is filled only here, so corners follow the text box only after a selected
        // draw has run; before that every corner maps from the origin.
        Geometry.setRectCorners(tempPoints,
            textBounds.left.toFloat(),
            textBounds.top.toFloat(),
            textBounds.right.toFloat(),
            textBounds.bottom.toFloat())
        updateCorners()
        super.drawFrame(canvas)
    }

    fun updateBitmap() {
        // offsetX removes the trimmed text's left bearing so that its first glyph starts at x=0;
        // the width is the larger of the inked right edge and the advance width, rounded to the
        // nearest pixel.
        textPaint.getTextBounds(trimmedText, 0, trimmedText.length, textBounds)
        val offsetX = -textBounds.left.toFloat()
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        var width = max(textBounds.left + offsetX + textBounds.width(),
            textPaint.measureText(text))
        width = (width + .5f).toInt().toFloat()
        val height = textBounds.height()

        textBitmap?.let { it.recycle() }
        // Empty or blank text gets no bitmap, because createBitmap rejects zero sizes.
        textBitmap = if (width > 0 && height > 0) {
            val bitmap = Bitmap.createBitmap(width.toInt(),
                height,
                Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // Drawing at y = -top puts the top of the tallest glyph on row 0, so the bitmap height
            // equals the inked height.
            canvas.drawText(text, offsetX, -textBounds.top.toFloat(), textPaint)
            bitmap
        } else {
            null
        }

        // A missing bitmap still gets a 64x256 box, so the frame stays visible and can be touched.
        val actualWidth =
                if (width == 0f) {
                    (baseTextSize / 4).toInt()
                } else {
                    width.toInt()
                }
        val actualHeight =
                if (height == 0) {
                    baseTextSize.toInt()
                } else {
                    height
                }
        textBounds.set(0, 0, actualWidth, actualHeight)
        // First layout scales to the configured text size and centers in the bounds
        if (!positioned) {
            // Runs once, on the first layout.
            positioned = true
            val bounds = textConfig.bounds
            scaleAt(scale, actualWidth / 2f, actualHeight / 2f)
            translateBy(bounds.centerX() - textBounds.centerX(),
                bounds.centerY() - textBounds.centerY())
        } else {
            // Later layouts shift by the change of center times the initial scale field, not the
            // matrix's current scale: a width going from 400 to 600 at scale 0.25 moves 25 px
            // left, which keeps the center in place.
            translateBy((lastBounds.centerX() - textBounds.centerX()) * scale,
                (lastBounds.centerY() - textBounds.centerY()) * scale)
        }
        // lastBounds keeps this box for the next re-layout and for drawFrame.
        lastBounds.set(textBounds)
    }
}
