/*
 * Draws a rotating prize wheel from the shared LuckyStore.luckyList: colored pie slices, a ring of
 * state icons, and each prize title bent along the rim of its slice. rotateAngle holds all
 * rotation state. Drags and flings change it through setRotate; flings run on an OverScroller that
 * computeScroll polls each frame, and the host layout animates the angle for programmatic spins.
 * currentIndex turns the angle back into a sector number. It divides by sliceAngle, so
 * LuckyLayout.setLuckyData must set a nonzero slice first.
 */
package com.valvobex.wallpaper.ui.coins.lucky.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.text.TextPaint
import android.util.AttributeSet
import android.view.GestureDetector.SimpleOnGestureListener
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import com.valvobex.wallpaper.R
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sign
import kotlin.math.sin
import kotlin.math.sqrt
import lucky.ArcColorsInitializer
import lucky.LuckyStore
import app.util.ScreenUtils

class LuckyView(private val mContext: Context, attrs: AttributeSet?) :
    View(mContext, attrs, DEFAULT_VALUE) {
    /**
     * Subtracted from the smaller screen side to get this view's square size; defaults to 50 dp.
     */
    private var sizeOffset = 0
    private var highlightBitmap: Bitmap? = null
    private var emptyBitmap: Bitmap? = null
    private lateinit var canvas: Canvas
    /**
     * In degrees. onDraw steps it slice by slice while drawing and puts it back afterwards, so a
     * draw leaves it unchanged even when 360 is not a multiple of sliceAngle.
     */
    var rotateAngle = 0
    private var radius = 0
    private val bounds: RectF = RectF()
    private val arcPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val gestureDetector = GestureDetectorCompat(mContext, GestureHandler())
    private val scroller = OverScroller(mContext)
    var sliceAngle = 0
    /**
     * The default of 10 is replaced by setLuckyData; onDraw draws this many slices, icons and
     * titles.
     */
    var sectorCount = 10
    /**
     * Once set to half a slice, it moves slice edges back so that a slice's middle, rather than
     * its edge, lies at rotateAngle.
     */
    var startOffset = 0
    var onLuckyEnd: ((Int) -> Unit)? = null
    /**
     * Both onTouchEvent and the gesture callbacks check this flag, so while it is false the wheel
     * cannot be turned by hand.
     */
    var touchEnabled = false

    private val arcColorsLazy = lazy(ArcColorsInitializer(this))
    private val arcColorArray: List<Int>
        get() = arcColorsLazy.value

    init {
        mContext.obtainStyledAttributes(attrs, R.styleable.LuckyView).run {
            // Attribute 0 colors the title text, not the slices; slice colors come from
            // arcColorArray.
            val arcColor = getColor(0, Color.WHITE)
            val width = ScreenUtils.screenWidth
            val textSize = getDimensionPixelSize(
                1,
                (14 * Resources.getSystem().displayMetrics.scaledDensity).toInt()
            ).toFloat()
            sizeOffset = getDimensionPixelSize(5, ScreenUtils.dpToPx(50).toInt())
            val emptyDrawable = getDrawable(2)
            val highlightDrawable = getDrawable(4)
            // The drawables were already fetched, so the typed array can be recycled before they
            // are turned into bitmaps.
            recycle()
            
            emptyBitmap = emptyDrawable?.toBitmap()
            highlightBitmap = highlightDrawable?.toBitmap()

            textPaint.color = arcColor
            textPaint.textSize = textSize
            textPaint.isFakeBoldText = true
            textPaint.letterSpacing = 0.23f

            isClickable = true
        }
    }

    // Index of the sector currently under the pointer; also normalizes the rotation.
    fun currentIndex(): Int {
        // Brings any angle into 0..359: -30 becomes (-30 + 360) % 360 = 330.
        rotateAngle = (rotateAngle % 360 + 360) % 360
        val index = rotateAngle / sliceAngle
        // With 8 slices of 45 and angle 292: index 6 is past half, so i = 4 + (8 - 6) = 6, and the
        // result is 7. At angle 22, index 0 gives i = 4 and the result 5.
        val i = if (index >= 0 && index <= sectorCount / 2) {
            (sectorCount / 2) - index
        } else {
            (sectorCount / 2) + (sectorCount - index)
        }
        // Shifts i up by one, wrapping the last sector to 0.
        return if (i == sectorCount - 1) 0 else i + 1
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            // The scroller's y coordinate stands for the angle, because onFling starts it at
            // rotateAngle.
            setRotate(scroller.currY)
        }
        super.computeScroll()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        this.canvas = canvas
        if (LuckyStore.luckyList.isEmpty()) {
            return
        }

        val width = (width - paddingLeft - paddingRight)
        val height = (height - paddingTop - paddingBottom)
        val size = width.coerceAtMost(height)
        radius = size / 2
        // Covers the whole padded area; onMeasure keeps it square, so the arcs are circular.
        bounds.set(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            (paddingLeft + width).toFloat(),
            (paddingTop + height).toFloat(),
        )

        // The icon and text loops advance rotateAngle, so the value is saved here and restored at
        // the end.
        val drawnAngle = rotateAngle
        var startAngle = rotateAngle - startOffset
        var colorIndexer = 0
        val halfSize = sectorCount / 2
        for (index in 0 until sectorCount) {
            // Colors repeat every sectorCount/2 slices: 8 slices use indices 0,1,2,3,0,1,2,3, and
            // 5 slices use 0,1,0,1,0. Missing colors fall back to white.
            if (colorIndexer == halfSize) {
                colorIndexer = 0
            }
            arcPaint.color = arcColorArray.getOrNull(colorIndexer++) ?: Color.WHITE
            this.canvas.drawArc(
                bounds,
                startAngle.toFloat(),
                sliceAngle.toFloat(),
                true,
                arcPaint
            )
            startAngle += sliceAngle
        }

        val centerX = this.width / 2
        val centerY = this.height / 2
        val r = radius
        // Icons sit at four fifths of the radius, with a half-size of a tenth of the radius.
        val itemW = r / 5 / 2
        val cr = r * 4 / 5
        val cr2 = itemW
        val rectF = RectF()
        for (index in 0 until sectorCount) {
            // Icon k ends up at rotateAngle + (k + 1) * sliceAngle, because the loop adds one
            // slice after each icon.
            val radian = Math.toRadians((rotateAngle + sliceAngle).toDouble())
            val x = (centerX + cr * cos(radian)).toFloat()
            val y = (centerY + cr * sin(radian)).toFloat()
            rectF.set(x - cr2, y - cr2, x + cr2, y + cr2)
            val item = LuckyStore.luckyList.getOrNull(index)
            val highlightBitmap =
                if (item != null && (item.state == 1 || item.state == 2)) {
                    this.highlightBitmap
                } else {
                    emptyBitmap
                }

            if (highlightBitmap != null) {
                this.canvas.drawBitmap(highlightBitmap, null, rectF, null)
            }
            rotateAngle += sliceAngle
        }

        val diameter = radius * 2
        val path = Path()
        val vOffset = (diameter / 5).toFloat()
        for (index in 0 until sectorCount) {
            // State 1 hides the title, and an index past the list yields an empty string.
            var text = LuckyStore.luckyList.getOrNull(index)
                ?.run { if (state != 1) title else null }
                ?: ""
            val width = textPaint.measureText(text)
            path.reset()
            // rotateAngle already holds the original angle plus sectorCount slices from the icon
            // loop, so each title arc starts half a slice later.
            path.addArc(bounds, (rotateAngle + startOffset).toFloat(), sliceAngle.toFloat())
            // Centers the text on the arc: half the arc length minus half the text width. With
            // diameter 600 and 8 slices that is about 117.8 minus half the width.
            val hOffset = (PI * diameter / sectorCount / 2 - width / 2).toFloat()
            this.canvas.drawTextOnPath(text, path, hOffset, vOffset, textPaint)
            rotateAngle += sliceAngle
        }
        // Puts back the angle saved before drawing.
        rotateAngle = drawnAngle
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val size = ScreenUtils.screenWidth.coerceAtMost(
            ScreenUtils.getScreenHeight(
                mContext
            )
        ) - sizeOffset
        setMeasuredDimension(size, size)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        try {
            // Consuming a gesture stops the parent from intercepting later events, so a scrolling
            // container cannot steal a drag on the wheel.
            if (event != null && touchEnabled && gestureDetector.onTouchEvent(event)) {
                parent.requestDisallowInterceptTouchEvent(true)
                return true
            }
        } catch (e: Exception) {
            return super.onTouchEvent(event)
        }
        return super.onTouchEvent(event)
    }

    private inner class GestureHandler : SimpleOnGestureListener() {
        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            if (!touchEnabled) {
                return false
            }
            // The center comes from the view's position within its parent, while e2 uses the
            // view's own coordinates.
            val x = (left + right) * 0.5f
            val y = (top + bottom) * 0.5f
            val velocity =
                computeFlingVelocity(velocityX, velocityY, e2.x - x, e2.y - y).toInt()
            scroller.abortAnimation()
            // The fling is vertical only and unbounded, so currY can run past 360; setRotate wraps
            // it during computeScroll.
            scroller.fling(0, rotateAngle, 0, (velocity / 4f).toInt(), 0, 0, Int.MIN_VALUE, Int.MAX_VALUE
            )
            ViewCompat.postInvalidateOnAnimation(this@LuckyView)
            return true
        }

        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            if (!touchEnabled) {
                return false
            }
            val x = (left + right) * 0.5f
            val y = (top + bottom) * 0.5f
            val velocity =
                computeFlingVelocity(distanceX, distanceY, e2.x - x, e2.y - y).toInt()
            // A quarter of the signed movement is subtracted from the angle, so a 40-pixel move
            // turns the wheel 10 degrees.
            setRotate((rotateAngle - velocity / 4f).toInt())
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            // Returning false leaves double taps unconsumed.
            return false
        }
    }

    // Signed magnitude of the movement; the sign gives the turning direction around the center.
    private fun computeFlingVelocity(dx: Float, dy: Float, px: Float, py: Float): Float {
        val velocity = sqrt(dy * dy + dx * dx)
        // The 2D cross product of the position relative to the center and the movement: a point
        // right of center (px 100, py 0) moving down (dy 50) gives +5000, so the result is +50.
        val sign = (px * dy + -py * dx).sign
        return velocity * sign
    }

    fun setRotate(rotate: Int) {
        // Every external write goes through this wrap into 0..359 before a redraw is scheduled on
        // the next animation frame.
        rotateAngle = (rotate % 360 + 360) % 360
        ViewCompat.postInvalidateOnAnimation(this)
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
