package com.valvobex.wallpaper.misc.ad

/**
 * The ad config (Remote Config "ad_config", or res/raw/ad_config.json when that is empty), read
 * with Gson. AdSlot.updateConfig turns it into the positions the ad stack loads.
 *
 * ```
 * {"adPositions": [{"oid": "splash", "format": 2, "count": 1, "refill": 0,
 *                   "adIds": [[{"value": "unit-id", "priority": 1, "format": null}]]}],
 *  "adShares": {"alias_oid": "oid_it_reuses"}}
 * ```
 */
data class AdConfig(
    val adPositions: List<AdPosition>?,
    val adShares: Map<String, String>?,
) {
    /**
     * One position: [count] ads kept loaded, reloaded after a show when [refill] is not 0; its
     * units in priority groups, tried group after group. The format numbers are those of
     * ad.model.AdId.
     */
    data class AdPosition(
        val oid: String,
        val format: Int?,
        val count: Int,
        val refill: Int,
        val adIds: List<List<AdUnitId>>,
    )

    /** A unit; a null [format] takes the position's. */
    data class AdUnitId(
        val value: String,
        val priority: Int,
        val format: Int?,
    )
}
