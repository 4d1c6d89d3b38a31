/*
 * Forwards any uncaught coroutine exception to the loader's onError callback and discards the
 * exception; nothing happens when onError is null.
 */
package element.loader

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class LoaderExceptionHandler(private val loader: BoxElementsLoader) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler.Key),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        loader.onError?.invoke()
    }
}
