package anim

import android.view.View

/**
 * Flies a view between two points on screen, as the check-in dialog's coins fly from the day cell
 * to the balance.
 */
object AnimationHelper {
    private const val DURATION = 800L

    /**
     * Shows [view] with its centre at [from] moved by [dx], [dy] (screen coordinates), moves its
     * centre to [to], then runs [onEnd]. The view stays where it ends.
     */
    fun animate(
        view: View,
        from: IntArray,
        to: IntArray,
        dx: Int = 0,
        dy: Int = 0,
        onEnd: (() -> Unit)? = null
    ) {
        view.animate().cancel()
        view.translationX = 0f
        view.translationY = 0f
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val originX = location[0] + view.width / 2
        val originY = location[1] + view.height / 2
        view.translationX = (from[0] + dx - originX).toFloat()
        view.translationY = (from[1] + dy - originY).toFloat()
        view.visibility = View.VISIBLE
        view.animate()
            .translationX((to[0] - originX).toFloat())
            .translationY((to[1] - originY).toFloat())
            .setDuration(DURATION)
            .withEndAction { onEnd?.invoke() }
            .start()
    }
}
