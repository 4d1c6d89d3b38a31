package reporter

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.android.billingclient.api.Purchase
import com.singular.sdk.Singular
import com.singular.sdk.SingularAdData
import com.singular.sdk.SingularConfig

/**
 * The app's attribution reporting through the Singular SDK: started once by the splash, then
 * given ad revenue, purchases and the push token.
 */
object SingularReporter {
    private var session: Session? = null

    val instance: Session get() = session ?: throw IllegalStateException("SingularReporter.init was not called")

    val logger = Logger

    fun init(context: Context, config: ReporterConfig) {
        val appContext = context.applicationContext
        val singularConfig = SingularConfig(config.apiKey, config.secret)
        config.facebookAppId?.let { singularConfig.withFacebookAppId(it) }
        Singular.init(appContext, singularConfig)
        session = Session(appContext)
    }

    fun isInitialized(): Boolean = session != null

    fun reportAdRevenue(data: SingularAdData) = Singular.adRevenue(data)

    fun sendRevenue(currency: String, price: Double, purchase: Purchase) = Singular.revenue(currency, price, purchase)

    fun reportError(throwable: Throwable) {
        Log.e("SingularReporter", throwable.message, throwable)
    }

    class Session(private val context: Context) {
        /** Device facts sent with every report; the push token is passed on to Singular. */
        val deviceInfo: DeviceInfo? = DeviceInfo()

        fun getSharedPreferences(): SharedPreferences =
            context.getSharedPreferences("singular-pref-session", Context.MODE_PRIVATE)
    }

    class DeviceInfo {
        var fcmToken: String? = null
            set(value) {
                field = value
                value?.let { Singular.setFCMDeviceToken(it) }
            }
    }

    object Logger {
        fun error(message: String, throwable: Throwable) {
            Log.e("SingularReporter", message, throwable)
        }
    }
}

/**
 * What Singular is started with. The key and secret are this app's own Singular account values.
 */
class ReporterConfig {
    var apiKey: String = "YOUR_SINGULAR_API_KEY"
    var secret: String = "YOUR_SINGULAR_SECRET"
    var facebookAppId: String? = null

    override fun toString(): String = "ReporterConfig(apiKey=$apiKey, facebookAppId=$facebookAppId)"
}
