package ads

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Whether the user is subscribed, which means no ads. Every question the screens ask under their
 * own name (available, ad-free, premium, disabled, blocked, ...) is this one flag.
 *
 * The subscription state is a plain observable value: the billing layer sets [subscribed] once it
 * knows the purchases of the [skus] handed to [start] (SubscriptionViewModel sets it on a
 * purchase). Until then the user counts as not subscribed.
 */
object AdAvailability {

    private val state = MutableStateFlow(false)

    /** The subscription state as a flow, for observers of a change. */
    val subscribedFlow: StateFlow<Boolean> get() = state

    var subscribed: Boolean
        get() = state.value
        set(value) {
            AD_AVAILABLE_ONCE = true
            state.value = value
        }

    /** True once the subscription state has been set at least once. */
    @Volatile
    @JvmField
    var AD_AVAILABLE_ONCE = false

    /** The subscription skus the splash handed over, to be checked by the billing layer. */
    @Volatile
    var skus: List<String> = emptyList()
        private set

    /** The ad that is on screen while a full-screen ad shows; cleared when the main screen ends. */
    @Volatile
    var currentAd: Any? = null

    /** The job that follows the subscription state; cancelled when the main screen ends. */
    @Volatile
    var timer: Job? = null

    /** Starts following the subscription of [skus]. */
    fun start(skus: List<String>) {
        this.skus = skus
    }

    val isAdAvailable: Boolean get() = subscribed

    fun isAvailable(): Boolean = subscribed

    fun isAdFree(): Boolean = subscribed

    fun isPremium(): Boolean = subscribed

    fun isUnavailable(): Boolean = subscribed

    fun isAdDisabled(): Boolean = subscribed

    fun isAdsDisabled(): Boolean = subscribed

    fun isBlocked(): Boolean = subscribed

    fun isUnlockForever(): Boolean = subscribed

    fun isRewardedAvailable(): Boolean = subscribed

    fun isAdCoolDown(): Boolean = subscribed

    fun canLoadAd(): Boolean = subscribed

    fun check(): Boolean = subscribed

    fun isNeedShowAd(): Boolean = subscribed
}
