package lucky

/**
 * Told when the wheel stops, with the index of the prize under the pointer.
 */
fun interface OnLuckyStateListener {
    fun onLuckyEnd(index: Int)
}
