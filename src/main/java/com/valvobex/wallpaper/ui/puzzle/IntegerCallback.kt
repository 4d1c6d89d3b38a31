package com.valvobex.wallpaper.ui.puzzle

/**
 * This no-op callback takes a nullable Int and ignores it.
 */
class IntegerCallback : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        // The value is ignored.
    }
}
