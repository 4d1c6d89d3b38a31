package ad.model

import ad.config.AdConfig

/** The ad config turned into positions to load and shared oids (alias oid to the oid it reuses). */
data class ParsedAdConfig(
    val positions: List<AdConfig>,
    val shares: Map<String, String>,
)
