package ads

import app.billing.BillingClientHolder
import app.wallpaper.AppScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Whether the user is subscribed, which means no ads. Every question the screens ask under their
 * own name (available, ad-free, premium, disabled, blocked, ...) is this one flag.
 *
 * The subscription state follows the billing layer: [start] watches whether any of the
 * subscription skus is purchased (SubscriptionViewModel also sets [subscribed] on a purchase).
 * Until then the user counts as not subscribed.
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

    /** The job that follows the purchases of [skus]; cancelled when the main screen ends. */
    @Volatile
    var timer: Job? = null

    /** Starts following the subscription of [skus]: subscribed while any of them is purchased. */
    fun start(skus: List<String>) {
        this.skus = skus
        timer?.cancel()
        if (skus.isEmpty()) return
        val repository = BillingClientHolder.get()
        timer = AppScope.launch {
            combine(skus.map { repository.isSkuPurchased(it) }) { purchased -> purchased.any { it } }
                .collect { subscribed = it }
        }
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

    fun isSubscribedUser(): Boolean = subscribed

    fun isNoAdUser(): Boolean = subscribed
}
