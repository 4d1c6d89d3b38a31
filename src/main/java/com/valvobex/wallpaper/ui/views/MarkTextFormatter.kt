package com.valvobex.wallpaper.ui.views

/**
 * The text of a corner mark: the prefix followed by the count, e.g. "+" and 5 give "+5".
 */
object MarkTextFormatter {
    fun format(prefix: String, number: Int): String = prefix + number
}
