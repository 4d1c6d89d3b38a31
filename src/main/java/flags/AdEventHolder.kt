package flags

import com.applovin.mediation.MaxAd
import com.google.android.gms.ads.AdValue

/**
 * Process-wide ad state: the unit of the full-screen ad on screen, the hook that reports AdMob
 * paid events, and whether the main-thread handler hook is installed.
 */
object AdEventHolder {

    /** The unit id of the full-screen ad on screen; null when none is. */
    @Volatile
    @JvmField
    var currentUnitId: String? = null

    /** Receives an AdMob paid event with its unit id and ad source; set by initAds. */
    @JvmField
    var onPaidEvent: ((AdValue, String, String?) -> Unit)? = null

    /** Receives the revenue of a MAX ad; set by initAds. */
    @JvmField
    var onMaxRevenuePaid: ((MaxAd) -> Unit)? = null

    /** True once the Application has hooked the main thread's handler. */
    @JvmField
    var hooked: Boolean = false
}
