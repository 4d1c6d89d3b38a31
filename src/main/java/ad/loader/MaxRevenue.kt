package ad.loader

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import flags.AdEventHolder

/** Hands the revenue of this loader's MAX ads to AdEventHolder.onMaxRevenuePaid (set by initAds). */
fun MaxAd.revenueListener(): MaxAdRevenueListener =
    MaxAdRevenueListener { paid -> AdEventHolder.onMaxRevenuePaid?.invoke(paid) }
