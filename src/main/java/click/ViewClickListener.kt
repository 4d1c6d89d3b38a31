package click

import android.os.SystemClock
import android.view.View

/**
 * A click listener that drops the clicks coming within [interval] ms of the last one it passed on,
 * so a double tap does not run [onClick] twice.
 */
class ViewClickListener(
    private val interval: Long = 500L,
    private val onClick: (View) -> Unit
) : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < interval) return
        lastClickTime = now
        onClick.invoke(v)
    }
}
