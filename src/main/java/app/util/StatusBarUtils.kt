package app.util

import android.app.Activity
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.ColorInt

object StatusBarUtils {
    /**
     * Null until first read; the height is then kept for the life of the process.
     */
    private var cachedStatusBarHeight: Int? = null

    /**
     * Reads the platform "status_bar_height" dimension once; if that identifier were missing,
     * getIdentifier gives 0 and getDimensionPixelSize throws Resources.NotFoundException.
     */
    fun getStatusBarHeight(): Int =
        cachedStatusBarHeight ?: Resources.getSystem().run {
            getDimensionPixelSize(getIdentifier("status_bar_height", "dimen", "android"))
        }.also { cachedStatusBarHeight = it }

    /**
     * Sizes a placeholder view to the status bar height so content drawn behind the now transparent
     * bar can sit below it.
     */
    fun adjustFakeStatusBar(activity: Activity, fakeStatusBar: View) {
        makeStatusBarTransparent(activity)
        fakeStatusBar.layoutParams.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = getStatusBarHeight()
        }
    }

    fun setStatusBarColor(window: Window, @ColorInt color: Int) = window.run {
        // clear FLAG_TRANSLUCENT_STATUS flag
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to tell the system to draw the bar background
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // OR keeps any visibility flags already set on the decor view.
        decorView.systemUiVisibility = decorView.systemUiVisibility or
                // Lay out the content behind the status bar, keeping the layout stable.
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE

        // finally, set the status bar color
        statusBarColor = color
    }

    fun makeStatusBarTransparent(activity: Activity) {
        activity.window?.let { setStatusBarColor(it, Color.TRANSPARENT) }
    }
}
