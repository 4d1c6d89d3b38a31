package adslot

import ad.placements.AdPlacement

/**
 * Interstitial shown when the user leaves the unlock success page with "apply", before the set-as
 * sheet opens on the detail page.
 */
object UnlockApplyInterstitial : AdPlacement("unlock_apply_i")

/** Interstitial shown when the user leaves the unlock success page with "exit". */
object UnlockExitInterstitial : AdPlacement("unlock_exit_i")
