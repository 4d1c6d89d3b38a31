package ad.placements

/**
 * Uses the AdPlacement defaults, with only the oid my_history_i set.
 */
object MyHistoryAd : AdPlacement(
    oid = "my_history_i",
)
