package ad.placements

/** Native ad on the coin unlock checkout. */
object UnlockCoinCheckoutNativeSlot : BaseNativePlacement("unlock_coin_checkout_native", null, 3)
