/*
 * Sends every uncaught coroutine exception to ErrorLogger.logException and does nothing else.
 */
package app.wallpaper

import app.logging.ErrorLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Keyed as CoroutineExceptionHandler so coroutines find this element in their context.
 */
object LoggingExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        ErrorLogger.logException(exception)
    }
}
