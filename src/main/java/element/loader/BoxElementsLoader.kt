/*
 * Loads a background image and element images concurrently through Glide, then passes the
 * background and the scaled, wrapped element bitmaps to onLoaded. Each URL gets its own async job
 * that decodes on the IO dispatcher. The background is awaited first, then the elements in list
 * order. Failed decodes throw from await, which exceptionHandler turns into onError.
 */
package element.loader

import android.content.Context
import android.graphics.Bitmap
import androidx.collection.ArrayMap
import com.valvobex.jbox2d.Element
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import element.ElementBitmap

class BoxElementsLoader(
    private val context: Context,
    private val onLoaded: (Bitmap?, List<ElementBitmap>) -> Unit
) {

    val scope = SupervisorJob()

    var onError: (() -> Unit)? = null
    val exceptionHandler = LoaderExceptionHandler(this)

    /**
     * Concurrent decodes on different IO threads add and remove entries, so the list must be
     * thread-safe.
     */
    private val pendingTargets = CopyOnWriteArrayList<FutureTarget<Bitmap>>()

    private suspend fun decodeImage(url: String) = withContext(Dispatchers.IO) {
        Glide.with(context)
            .asBitmap()
            .load(url)
            .skipMemoryCache(true)
            .submit()
            .also {
                pendingTargets.add(it)
            }
            .let { target ->
                try {
                    target.get()
                } finally {
                    // Runs in finally so that a failed or interrupted get still removes its target
                    // from the list.
                    pendingTargets.remove(target)
                }
            }
    }

    suspend fun CoroutineScope.loadElementBitmaps(
        url: String,
        elements: List<Element>,
        scale: Float
    ) {
        val deferredList = ArrayMap<String, Deferred<Bitmap>>()
        // Entries are keyed by URL, so an element that shares a URL with the background or another
        // element replaces that entry. All of them then await the last job started for that URL.
        deferredList[url] = async { decodeImage(url) }
        for (e in elements) {
            deferredList[e.url] = async { decodeImage(e.url) }
        }
        val elementBitmaps = mutableListOf<ElementBitmap>()
        val bg = deferredList[url]?.await() ?: throw CancellationException()
        for (e in elements) {
            val deferred = deferredList[e.url] ?: throw CancellationException()
            val bitmap = deferred.await() ?: throw CancellationException()
            val scaledBitmap = if (scale != 1.0f) {
                // Sizes are truncated by toInt. For example, a 201x100 bitmap at scale 0.5 becomes
                // 100x50.
                Bitmap.createScaledBitmap(
                    bitmap,
                    (bitmap.width * scale).toInt(),
                    (bitmap.height * scale).toInt(),
                    true
                )
            } else {
                bitmap
            }
            elementBitmaps.add(ElementBitmap(scaledBitmap, e.density, e.shape == 1))
        }
        // Runs only after every element bitmap has been awaited, in the caller's coroutine
        // context.
        onLoaded(bg, elementBitmaps)
    }
}
