package ad.placements

/**
 * Uses the AdLauncherKt defaults, with only the oid my_history_i set.
 */
object MyHistoryAd : AdLauncherKt(
    oid = "my_history_i",
)
