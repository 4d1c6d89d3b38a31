package com.valvobex.wallpaper.misc.ad

import androidx.annotation.Keep

/**
 * The ad_config document (Remote Config key "ad_config", raw ad_config as the fallback): the ad
 * positions by oid, each with its ad ids in priority groups, and adShares, oids that reuse the
 * ads of another oid. AdSlot.updateConfig turns it into the ad registry.
 */
@Keep
data class AdConfig(
    val adPositions: List<Position>?,
    val adShares: Map<String, String>?
) {
    @Keep
    data class Position(
        val oid: String,
        val format: Int?,
        val count: Int,
        val refill: Int,
        val adIds: List<List<Id>>
    )

    /**
     * An ad unit id; a null format takes its position's format.
     */
    @Keep
    data class Id(
        val value: String,
        val priority: Int,
        val format: Int?
    )
}
