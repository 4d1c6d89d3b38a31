/*
 * Gives screen size in pixels and converts dp to pixels. Height and ratio are computed on first
 * call and kept in fields, with 0 meaning "not yet computed".
 */
package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.view.WindowManager

object ScreenUtils {
    private var screenHeight = 0
    private var screenRatio = 0f
    /**
     * Read once, when the object is first used, from the system resources.
     */
    val screenWidth = Resources.getSystem().displayMetrics.widthPixels

    fun getScreenHeight(context: Context): Int {
        if (screenHeight == 0) {
            val windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On R and later, the height comes from the current window bounds; earlier
                // versions use the display's real size.
                screenHeight = windowManager.currentWindowMetrics.bounds.height()
            } else {
                val display = windowManager.defaultDisplay
                val point = Point()
                display.getRealSize(point)
                screenHeight = point.y
            }
        }

        return screenHeight
    }

    @JvmStatic
    fun getScreenRatio(context: Context): Float {
        if (screenRatio == 0f) {
            // Width over height, so 1080 / 2400 gives 0.45.
            screenRatio = screenWidth.toFloat() / getScreenHeight(context)
        }

        return screenRatio
    }

    /**
     * For example, 16 dp at density 2.75 gives 44.0.
     */
    fun dpToPx(dp: Int) = dp * Resources.getSystem().displayMetrics.density
}

/** [ScreenUtils.dpToPx] in the extension form some views call: 16.dpToPx(). */
fun Int.dpToPx(): Float = ScreenUtils.dpToPx(this)
