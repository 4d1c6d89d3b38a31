/*
 * Single-method callback, so a lambda taking no arguments can implement it.
 */
package app.graphics

fun interface DeleteListener {
    fun onDelete()
}
