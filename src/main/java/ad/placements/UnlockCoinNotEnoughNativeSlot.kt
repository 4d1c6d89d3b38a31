package ad.placements

/** Native ad shown when there are not enough coins to unlock. */
object UnlockCoinNotEnoughNativeSlot : BaseNativePlacement("unlock_coin_not_enough_native", null, 3)
