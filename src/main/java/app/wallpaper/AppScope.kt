/*
 * Runs on Dispatchers.IO with no Job, so its coroutines share no parent that could cancel them.
 */
package app.wallpaper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

object AppScope : CoroutineScope {

    override val coroutineContext: CoroutineContext = Dispatchers.IO
}
