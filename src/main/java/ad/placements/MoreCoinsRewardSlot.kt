package ad.placements

/** Reward slot for more coins, kept disabled. */
object MoreCoinsRewardSlot : FullScreenAdSlot("more_ad_coins_reward") {
    /**
     * Always false, so this slot stays off whatever the config says.
     */
    override val isEnabled get() = false
}
