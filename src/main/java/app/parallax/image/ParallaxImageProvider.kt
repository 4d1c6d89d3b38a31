/*
 * Loads bitmaps with Glide on the IO dispatcher and holds the callbacks that DecodeAllLayersAction
 * reports to. Each decodeImage call builds a request and keeps it in jobs while it blocks. It then
 * returns the bitmap or rethrows Glide's failure.
 */
package app.parallax.image

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.kk.parallax3d.model.ParallaxImage
import grid.ParallaxGridSize
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * A provider to load parallax image & layers.
 */
class ParallaxImageProvider(
  private val context: Context,
  val size: ParallaxGridSize,
  private val onImageReady: (ParallaxImage) -> Unit,
  val onLayerReady: (Int, Bitmap) -> Unit,
  val onMaskReady: ((Int, Bitmap) -> Unit)? = null,
  private val onStart: (() -> Unit)? = null,
  val onFinish: (() -> Unit)? = null,
  val onError: (() -> Unit)? = null
) {

  /**
   * Holds the requests built by decodeImage that are still loading, in the order they were created.
   */
  private val jobs = ArrayList<FutureTarget<Bitmap>>()
  private val exceptionHandler = DecodeErrorHandler()

  suspend fun decodeImage(url: String, width: Int, height: Int): Bitmap {
    return withContext(Dispatchers.IO) {
      // The memory cache is skipped, so each call decodes again rather than reusing a bitmap Glide
      // holds in memory.
      val job = Glide.with(context).asBitmap()
        .load(url)
        .skipMemoryCache(true)
        .submit(width, height)
      // Several decodes run at once on IO threads, so the shared list is touched only under its
      // own lock.
      synchronized(jobs) { jobs += job }
      try {
        job.get()
      } finally {
        // Removal runs in finally, so a failed get does not leave the request in jobs.
        synchronized(jobs) { jobs -= job }
      }
    }
  }


  /**
   * Registered under the CoroutineExceptionHandler key, so inside a coroutine context it receives
   * uncaught failures and calls onError, dropping the exception.
   */
  private inner class DecodeErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      onError?.invoke()
    }
  }
}
