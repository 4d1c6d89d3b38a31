package app.logging

import android.util.Log

/**
 * Records exceptions that the app catches and goes on from.
 */
object ErrorLogger {
    fun logException(throwable: Throwable) {
        Log.e("ErrorLogger", throwable.message, throwable)
    }
}
