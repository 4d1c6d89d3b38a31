/*
 * Shortcuts that set a view's visibility, set its height from a dimension resource, and log a
 * throwable at error level.
 */
package extensions

import android.util.Log
import android.view.View
import androidx.annotation.DimenRes

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * False gives GONE, so the hidden view frees its space.
 */
fun View.setVisible(visible: Boolean = true) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setHeightFromDimen(@DimenRes dimenRes: Int) {
    layoutParams = layoutParams.apply { height = resources.getDimensionPixelSize(dimenRes) }
}

/**
 * Renamed on the JVM because it would otherwise clash with the top-level logException.
 */
@JvmName("logThis")
fun Throwable.logException() = logException(this)

fun logException(throwable: Throwable) {
    Log.e("logException", throwable.message, throwable)
}
