package ads

/**
 * The premium state: a subscribed user sees no ads and every lock is open. Only the members the
 * data layer reads are here; the ad stack adds the rest of its readers.
 */
object AdAvailability {

    /**
     * Set when a subscription is found or bought.
     */
    @JvmStatic
    var subscribed: Boolean = false

    /**
     * Theme packs: everything is unlocked for good while subscribed.
     */
    @JvmStatic
    fun isUnlockForever(): Boolean = subscribed

    /**
     * The feed: mystery tiles count as unlocked by the subscription.
     */
    @JvmStatic
    fun isNeedShowAd(): Boolean = subscribed
}
