package ad.config

/** The ad position a shared oid reuses. */
typealias AdConfig2 = AdConfig

/** An ad position as the slot code names it. */
typealias AdUnit = AdConfig
