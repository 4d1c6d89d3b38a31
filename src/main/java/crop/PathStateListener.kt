package crop

/**
 * PathOverlayView's state changes: drawing mode switched, path completed or cleared.
 */
interface PathStateListener {
    fun onDrawPathModeChanged()

    fun onPathCompletedChanged()
}
