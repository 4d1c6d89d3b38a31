package ad.placements

/**
 * Interstitial before the unlock success page: the coins checkout loads it, and the success page
 * shows it when it opens.
 */
object UnlockSuccessEnterInterstitial : AdPlacement("unlock_success_enter_i")
