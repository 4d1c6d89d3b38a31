/*
 * A square frame that hosts a prize wheel child and draws a ring of alternating decorative bitmaps
 * around it. setLuckyData copies the prizes into the shared LuckyStore.luckyList and sets the
 * child's slice geometry. spinTo reads the child's current sector and animates its rotation so it
 * stops on a requested sector or at a random angle. markLuckyDone and setLuckySpinWorking change
 * prize state and touch handling on that same child. The child is looked up lazily as the first
 * LuckyView among the children, so it must be added before any of these calls.
 */
package com.valvobex.wallpaper.ui.coins.lucky.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import anim.LuckyUpdateListener
import com.valvobex.wallpaper.R
import com.valvobex.wallpaper.data.model.coin.Lucky
import com.valvobex.wallpaper.data.model.coin.clearHistoryBrevityState
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import lucky.CirclePairInitializer
import lucky.LuckyHandlerCallback
import lucky.LuckyStore
import lucky.OnLuckyStateListener
import lucky.WallpaperRegistry
import app.util.ScreenUtils

class LuckyLayout(private val mContext: Context, attrs: AttributeSet?) :
    FrameLayout(mContext, attrs, DEFAULT_VALUE) {

    private val bounds = RectF()
    /**
     * Lazily built pair of bitmaps; onDraw alternates the first, drawn at firstBitmapSize, with
     * the second, drawn at secondBitmapSize.
     */
    private val circlePairLazy = lazy(LazyThreadSafetyMode.NONE, CirclePairInitializer(this))
    private val luckyViewLazy = lazy(LazyThreadSafetyMode.NONE) { findLuckyView() }
    /**
     * Main-thread handler whose messages go to LuckyHandlerCallback; onDetachedFromWindow clears
     * only entries posted with this layout as their token.
     */
    val spinHandler = Handler(Looper.getMainLooper(), LuckyHandlerCallback(this))
    /**
     * Chooses which bitmap of the pair opens the ring, so flipping it swaps the two bitmaps at
     * every ring position on the next draw.
     */
    var useAltBitmap = false
    private var margin = 0
    private var sizeOffset = 0
    private var firstBitmapSize = 0
    private var secondBitmapSize = 0
    private lateinit var canvas: Canvas
    private var centerX = 0

    private var centerY = 0

    var luckyStateListener: OnLuckyStateListener? = null

    /**
     * Unset attributes fall back to dp defaults: margin 7, size offset 40, bitmap half-sizes 20
     * and 12. A FrameLayout skips onDraw by default, so setWillNotDraw(false) is needed for the
     * ring to appear.
     */
    init {
        mContext.obtainStyledAttributes(attrs, R.styleable.LuckyLayout).apply {
            margin = getDimensionPixelSize(2, ScreenUtils.dpToPx(7).toInt())
            sizeOffset = getDimensionPixelSize(3, ScreenUtils.dpToPx(40).toInt())
            firstBitmapSize = getDimensionPixelSize(1, ScreenUtils.dpToPx(20).toInt())
            secondBitmapSize = getDimensionPixelSize(0, ScreenUtils.dpToPx(12).toInt())
        }.recycle()
        setWillNotDraw(false)

    }

    /**
     * The slice angle is truncated to an integer: 7 prizes give 51 degrees, covering 357 of the
     * 360 degrees. Rotation starts at one slice and the pointer offset at half a slice.
     */
    fun setLuckyData(luckyList: List<Lucky>) {
        LuckyStore.luckyList.run {
            clear()
            addAll(luckyList)
        }

        luckyView.run {
            onLuckyEnd = { index ->
                luckyStateListener?.onLuckyEnd(index)
            }

            sectorCount = LuckyStore.luckyList.size
            val sliceAngle = (360f / sectorCount).toInt()
            rotateAngle = sliceAngle
            this@run.sliceAngle = sliceAngle
            startOffset = sliceAngle / 2
            touchEnabled = true

            invalidate()
        }
    }

    /**
     * State 2 makes the wheel draw the highlight icon for that prize; an index outside the list is
     * ignored.
     */
    fun markLuckyDone(index: Int) {
        LuckyStore.luckyList.getOrNull(index)?.apply { state = 2 }
        luckyView.invalidate()
    }

    /**
     * Example with 8 slices of 45, startOffset 22 and rotateAngle 22: currentIndex is 5, so target
     * 7 gives destIndex 360 - 2*45 = 270 and total 1080. That makes 1350 extra degrees over 1500
     * ms, with an end value of 22 + 1350 = 1372. Modulo 360 this is 292, where currentIndex
     * returns 7. A negative index spins four turns plus a random angle.
     */
    fun spinTo(index: Int) {
        clearHistoryBrevityState(LuckyStore.luckyList)

        luckyView.run {
            var destIndex: Int
            var total = 360 * 4
            if (index < 0) {
                destIndex = (Math.random() * 360).toInt()
            } else {
                val currIndex = currentIndex()
                if (index > currIndex) {
                    destIndex = (index - currIndex) * sliceAngle
                    total = 360 * 3
                    destIndex = 360 - destIndex
                } else if (index < currIndex) {
                    destIndex = (currIndex - index) * sliceAngle
                } else {
                    destIndex = 0
                }
            }
            val extraTotal = total + destIndex
            // destIndex stays below 360 on every branch, so it adds nothing here; duration is 500
            // ms per full turn, which is 2000 ms or 1500 ms.
            val millis = 500L * (destIndex / 360 + total / 360)
            val startRotation = rotateAngle
            destIndex = startRotation + extraTotal
            ValueAnimator.ofInt(
                startRotation,
                startOffset + (destIndex - destIndex % 360 % sliceAngle)
            ).apply {
                interpolator = AccelerateDecelerateInterpolator()
                duration = millis
                // Both listeners are bound to the wheel view, not to this layout.
                addUpdateListener(LuckyUpdateListener(this@run, 1))
                addListener(WallpaperRegistry(this@run))
                start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Passing this as the token removes only callbacks and messages posted with this layout as
        // their object.
        spinHandler.removeCallbacksAndMessages(this)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        this.canvas = canvas

        val width = (width - paddingLeft - paddingRight)
        val height = (height - paddingTop - paddingBottom)
        centerX = width / 2
        centerY = height / 2
        // Leaves sizeOffset between the ring and each edge of the padded area and fits the smaller
        // side.
        val size = (width - sizeOffset * 2).coerceAtMost(height - sizeOffset * 2)
        val radius = size / 2
        var useBig = useAltBitmap
        // Steps from 0 to 360 inclusive in 36-degree steps. Using sin for x and cos for y puts
        // angle 0 directly below the center and moves counterclockwise on screen.
        for (index in 0..360 step 36) {
            val radian = index * PI / 180
            val x = (centerX + radius * sin(radian)).toFloat()
            val y = (centerY + radius * cos(radian)).toFloat()
            val size = if (useBig) firstBitmapSize else secondBitmapSize
            val bitmap = if (useBig) circlePair.first else circlePair.second
            bounds.set(x - size, y - size, x + size, y + size)
            useBig = !useBig
            this.canvas.drawBitmap(bitmap, null, bounds, null)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Ignores the parent's constraints: the layout is a square whose side is the smaller
        // screen side minus margin; super.onMeasure still measures the children first.
        val size = (ScreenUtils.screenWidth
            .coerceAtMost(ScreenUtils.getScreenHeight(mContext))) - margin
        setMeasuredDimension(size, size)
    }

    private val circlePair: Pair<Bitmap, Bitmap>
        get() = circlePairLazy.value

    private val luckyView: LuckyView
        get() = luckyViewLazy.value

    /**
     * The first LuckyView child wins. The lazy caches it, so swapping children later does not
     * change which view the other methods use.
     */
    private fun findLuckyView(): LuckyView {
        if (childCount > 0) {
            for (index in 0 until childCount) {
                val child = getChildAt(index)
                if (child is LuckyView) {
                    return child
                }
            }
        }
        throw Resources.NotFoundException("Not LuckyView")
    }

    fun setLuckySpinWorking(working: Boolean){
        // Blocks drags and flings while a spin is in progress.
        luckyView.touchEnabled = !working
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
