package app.billing

import android.app.Application
import android.content.Context
import app.wallpaper.AppScope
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
    var logTag: String = ""

    /**
     * The Application sets this instead of application and defaultScope, so it sets both: the
     * application context and the app-wide AppScope.
     */
    var context: Context? = null
        set(value) {
            field = value
            if (value != null) {
                application = value.applicationContext as Application
                defaultScope = AppScope
            }
        }

    override fun toString(): String {
        return "BillingConfig(isDebug=$isDebug, publicKey='$publicKey', application=$application, defaultScope=$defaultScope)"
    }
}
