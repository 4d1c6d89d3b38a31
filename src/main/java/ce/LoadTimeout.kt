package ce

import ad.loader.LOAD_TIMEOUT_MS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeout

/**
 * Runs one ad load under the loaders' time limit; running out of time throws
 * TimeoutCancellationException, which the loader reports as a failure.
 */
suspend fun <T> b(block: suspend CoroutineScope.() -> T): T = withTimeout(LOAD_TIMEOUT_MS, block)

/** The same time limit, reached as g2_2.b { }. */
@Suppress("ClassName")
object g2_2 {
    suspend fun <T> b(block: suspend CoroutineScope.() -> T): T = ce.b(block)
}
