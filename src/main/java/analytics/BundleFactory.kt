package analytics

import android.os.Bundle

/** New, empty report bundles. */
object BundleFactory {
    fun newBundle(): Bundle = Bundle()
}
