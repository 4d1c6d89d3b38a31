package app.billing

import android.app.Application
import kotlinx.coroutines.CoroutineScope

data class BillingConfig(
    val isDebug: Boolean = false,
) {
    /**
     * These must be set before use. Reading one earlier, including through toString, throws.
     * equals and copy only cover isDebug.
     */
    lateinit var publicKey: String
    lateinit var application: Application
    lateinit var defaultScope: CoroutineScope

    override fun toString(): String {
        return "BillingConfig(isDebug=$isDebug, publicKey='$publicKey', application=$application, defaultScope=$defaultScope)"
    }
}
