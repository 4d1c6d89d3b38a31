package singular

/** One ad-revenue report for Singular: platform, currency, amount, then unit and network. */
typealias AdRevenueData = com.singular.sdk.SingularAdData
