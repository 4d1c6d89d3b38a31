/*
 * Stand-in for uCrop's BitmapLoadUtils (com.yalantis:ucrop), written from the project's callers.
 */
package com.yalantis.ucrop.util

import java.io.Closeable
import java.io.IOException

object BitmapLoadUtils {
    /**
     * Closes [c] if there is one; a failure to close is ignored.
     */
    @JvmStatic
    fun close(c: Closeable?) {
        try {
            c?.close()
        } catch (ignored: IOException) {
        }
    }
}
