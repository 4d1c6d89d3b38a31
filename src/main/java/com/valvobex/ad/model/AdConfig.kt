/*
 * Holds the ad positions to load alongside a string-keyed share map.
 */
package com.valvobex.ad.model

import com.valvobex.ad.loader.AdPosition

internal data class AdConfig(
    val adPositions: List<AdPosition>,
    val adShares: Map<String, String>
)
