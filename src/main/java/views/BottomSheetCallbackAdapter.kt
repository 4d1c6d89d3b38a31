package views

import android.content.res.Resources
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Sheet heights in pixels: first the expanded sheet (half the screen), second the collapsed peek.
 */
val bottomSheetHeights: Pair<Int, Int>
    get() {
        val metrics = Resources.getSystem().displayMetrics
        return Pair(metrics.heightPixels / 2, (96 * metrics.density).toInt())
    }

/**
 * Calls [onCollapsed] when the sheet settles collapsed and [onExpanded] when it settles expanded.
 */
class BottomSheetCallbackAdapter(
    private val onCollapsed: () -> Unit,
    private val onExpanded: () -> Unit
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_COLLAPSED -> onCollapsed()
            BottomSheetBehavior.STATE_EXPANDED -> onExpanded()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
